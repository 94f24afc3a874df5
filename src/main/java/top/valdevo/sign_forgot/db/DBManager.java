/*
 * Persists the app's scalar settings, its task list and its web list, either in SQLite tables or
 * in SharedPreferences files. The store is chosen on each call from
 * StorageManager.isSharedPreferencesMode(); when StorageManager.dualStorage is set, writes also go
 * to the other store. Scalars go to the key_value table (text plus a type tag) or the "share_data"
 * file. Task lists are spread over the task, app and task_details tables, and other lists are kept
 * as JSON. In database mode, reads that find nothing fall back to SharedPreferences and copy what
 * they find into the database; list reads come back in the reverse of their stored order.
 */
package top.valdevo.sign_forgot.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.utils.DataMigrationManager;
import top.valdevo.sign_forgot.utils.ExceptionHandler;
import top.valdevo.sign_forgot.utils.StorageManager;

public class DBManager {
    private static final String FILE_NAME_LIST = "beans_data"; // 任务列表文件
    private static final String FILE_WEB_LIST = "web_data"; // Web列表文件
    private static final String TAG = "DBManager";
    
    /**
     * Stays null until the first getInstance call creates the one shared manager.
     */
    private static DBManager instance;
    /**
     * Taken once when the manager is built. Each operation asks it for a readable or writable
     * database and nothing here closes the connection, so cursors and transactions all run on the
     * handle it keeps.
     */
    private final DBHelper dbHelper = DBHelper.getInstance();
    /**
     * Key of the JSON array in both list files. In database mode it is also the key_value row that
     * holds lists of any type other than TaskBean.
     */
    private static final String LIST_KEY = "beans";

    /**
     * Wipes every store this class writes: all rows of the five tables, then the three
     * SharedPreferences files. Both run in one try, so an exception from a table delete skips
     * clearing the files. The deletes are not in a transaction, so tables already emptied stay
     * empty. The file clears use apply, which writes to disk asynchronously.
     */
    public void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // 清空key_value表
            db.delete("key_value", null, null);
            // 清空task_details表
            db.delete("task_details", null, null);
            // 清空task表
            db.delete("task", null, null);
            // 清空app表
            db.delete("app", null, null);
            // 清空web_data表
            db.delete("web_data", null, null);

            // 清空SharedPreferences
            SharedPreferences prefs = MyApplication.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            SharedPreferences taskPrefs = MyApplication.context.getSharedPreferences(FILE_NAME_LIST, Context.MODE_PRIVATE);
            SharedPreferences webPrefs = MyApplication.context.getSharedPreferences(FILE_WEB_LIST, Context.MODE_PRIVATE);
            
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.apply();
            
            SharedPreferences.Editor taskEditor = taskPrefs.edit();
            taskEditor.clear();
            taskEditor.apply();
            
            SharedPreferences.Editor webEditor = webPrefs.edit();
            webEditor.clear();
            webEditor.apply();
        } catch (Exception e) {
            Log.e(TAG, "Error clearing database: " + e.getMessage());
        }
    }

    /**
     * Reads one scalar value. defaultObject supplies the fallback and, through its class, picks
     * the typed SharedPreferences getter, so a null or unsupported default finds nothing in
     * SharedPreferences. Any exception goes to ExceptionHandler and the default is returned.
     */
    public Object get(String key, Object defaultObject) {
        if (key == null) {
            Log.e(TAG, "键值不能为空");
            return defaultObject;
        }
        
        try {
            boolean spMode = StorageManager.isSharedPreferencesMode();
            String storageMode = spMode ? "SharedPreferences" : "数据库";
            
            if (spMode) {
                // SharedPreferences模式
                Object value = getFromSP(key, defaultObject);
                if (value != null) {
                    Log.d(TAG, "存储模式: " + storageMode + " - 数据来源: SharedPreferences - 键: " + key + " - 类型: " + value.getClass().getSimpleName());
                    return value;
                }
                Log.d(TAG, "存储模式: " + storageMode + " - 数据来源: 默认值 - 键: " + key + " - 类型: " + (defaultObject != null ? defaultObject.getClass().getSimpleName() : "null"));
                return defaultObject;
            } else {
                // 数据库模式
                Object value = getFromDB(key, defaultObject);
                if (value != null) {
                    Log.d(TAG, "存储模式: " + storageMode + " - 数据来源: 数据库 - 键: " + key + " - 类型: " + value.getClass().getSimpleName());
                    return value;
                }
                
                // 如果数据库中没有值，尝试从SharedPreferences获取
                value = getFromSP(key, defaultObject);
                if (value != null) {
                    Log.d(TAG, "存储模式: " + storageMode + " - 数据来源: SharedPreferences - 键: " + key + " - 类型: " + value.getClass().getSimpleName());
                    // 如果从SP获取到了值，也存入数据库 (only a stored one, not the default it fell back to)
                    if (MyApplication.context.getSharedPreferences("share_data", Context.MODE_PRIVATE).contains(key)) {
                        insertKeyValue(key, value);
                    }
                    return value;
                }
                
                Log.d(TAG, "存储模式: " + storageMode + " - 数据来源: 默认值 - 键: " + key + " - 类型: " + (defaultObject != null ? defaultObject.getClass().getSimpleName() : "null"));
            }
        } catch (Exception e) {
            ExceptionHandler.handleDatabaseException(MyApplication.context, e, "获取数据 - 键: " + key);
        }
        
        return defaultObject;
    }

    /**
     * 从SharedPreferences获取数据
     */
    private Object getFromSP(String key, Object defaultObject) {
        // The stored type must match the default's type. A mismatch makes the SharedPreferences
        // getter throw ClassCastException, which is logged and turns into null; a default of any
        // class other than the five below also gives null.
        if (key == null) return null;
        
        Context context = MyApplication.context;
        try {
            SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            if (defaultObject instanceof String) {
                return prefs.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return prefs.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return prefs.getLong(key, (Long) defaultObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "从SharedPreferences获取数据失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 从数据库获取数据
     */
    private Object getFromDB(String key, Object defaultObject) {
        // Looks up the first key_value row for key and converts its text by value_type. "5" tagged
        // Integer gives 5, and "Object" or any unlisted tag gives the raw string. A missing row, a
        // null value, an unparsable number or a query error all give null, which callers treat as
        // absent.
        if (key == null) return null;
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try {
            db = dbHelper.getReadableDatabase();
            String[] projection = {
                    "value",
                    "value_type"
            };
            String selection = "key = ?";
            String[] selectionArgs = {key};

            cursor = db.query(
                    "key_value",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                String valueType = cursor.getString(1);
                
                if (value == null) {
                    return null;
                }
                
                try {
                    switch (valueType) {
                        case "String":
                            return value;
                        case "Integer":
                            return Integer.parseInt(value);
                        case "Boolean":
                            // parseBoolean never throws: any text other than "true", in any letter
                            // case, gives false.
                            return Boolean.parseBoolean(value);
                        case "Float":
                            return Float.parseFloat(value);
                        case "Long":
                            return Long.parseLong(value);
                        default:
                            return value;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "数据类型转换错误: " + e.getMessage() + " 键: " + key + " 值: " + value);
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "从数据库获取值时发生错误: " + e.getMessage() + " 键: " + key);
        } finally {
            // This also runs after the returns inside the try, so the cursor is closed on every
            // path.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "关闭游标时发生错误: " + e.getMessage());
                }
            }
            // 不要在这里关闭数据库连接
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances; the private
     * constructor leaves this as the only way to get one.
     */
    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * Derives an 8-character string from the stored "password" value by padding with '0' or
     * cutting. For example, "abc" gives "abc00000", "abcdefghij" gives "abcdefgh", and an unset
     * value gives "00000000". The cast requires the stored value to come back as a String.
     */
    public String getKey() {
        String temp = (String) get("password", "");
        if (temp.length() < 8){
            while (temp.length() < 8){
                temp = temp + "0";
            }
        }else {
            temp = temp.substring(0, 8);
        }
        return temp;
    }
    /**
     * 获取数据列表
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDataList(Class<T> cls) {
        // Reads the saved list of cls from the active store. Types other than TaskBean come from
        // one JSON array. TaskBean lists are rebuilt row by row from the task table, with the app
        // and task_details tables looked up per row on the same readable handle.
        List<T> list = new ArrayList<>();

        // 检查存储模式
        if (StorageManager.isSharedPreferencesMode()) {
            // SharedPreferences 模式
            list = getDataListFromSP(cls);
            Log.d(TAG, "存储模式: SharedPreferences - 获取任务列表 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
            return list;
        }
        
        // 数据库模式
        if (!cls.equals(TaskBean.class)) {
            // 非TaskBean类型，从键值表解析JSON
            String beans = (String) get(LIST_KEY, "");
            // With no row and no file entry, get returns the "" default and the empty list is
            // returned without parsing.
            if (beans.isEmpty()) {
                return list;
            }
            try {
                // Text that is not a JSON array, or an element that does not map to cls, throws;
                // the catch logs it and ends parsing.
                for (JsonElement je : JsonParser.parseString(beans).getAsJsonArray()) {
                    list.add(new Gson().fromJson(je, cls));
                }
                // Reversed so the element written last comes first: stored [A, B, C] is returned
                // as [C, B, A].
                Collections.reverse(list);
                Log.d(TAG, "存储模式: 数据库 - 获取通用任务列表 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
            } catch (Exception e) {
                Log.e(TAG, "存储模式: 数据库 - 解析JSON失败: " + e.getMessage());
            }
            return list;
        }

        // TaskBean类型的处理
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // There is no selection and no ORDER BY: every task row is read in the order SQLite
            // returns them, and the final reverse flips that order, so rows T1, T2, T3 come back
            // as [T3, T2, T1].
            cursor = db.query("task", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TaskBean bean = new TaskBean();
                    String taskId = cursor.getString(cursor.getColumnIndex("id"));
                    bean.setId(taskId);
                    bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    bean.setFrequency(cursor.getInt(cursor.getColumnIndex("frequency")));
                    
                    // 数据库存储为1/0，需要转换为boolean
                    try {
                        // Only a stored 1 enables the task; 0 or any other number disables it. If
                        // the column is missing, getColumnIndex gives -1 and getInt throws into
                        // the catch below.
                        int enabledValue = cursor.getInt(cursor.getColumnIndex("enabled"));
                        bean.setEnabled(enabledValue == 1);
                    } catch (Exception e) {
                        // enabled字段可能不存在，默认设为true
                        bean.setEnabled(true);
                        Log.d(TAG, "enabled字段不存在，默认设置为启用状态");
                    }

                    // 获取app信息
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    // A task saved without an app has no package_name and gets no app bean. A
                    // package with no app row also leaves it null, since getAppBean returns null.
                    if (packageName != null) {
                        bean.setAppBean(getAppBean(db, packageName));
                    }

                    // 获取任务详情
                    bean.setTaskDetailsBean(getSingleTaskDetails(db, taskId));
                    bean.setTaskDetailsBeans(getTaskDetailsList(db, taskId));

                    // The cast is unchecked but holds, since this branch runs only when cls is
                    // TaskBean.
                    list.add((T) bean);
                } while (cursor.moveToNext());
                Log.d(TAG, "存储模式: 数据库 - 数据来源: 数据库 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "存储模式: 数据库 - 获取任务列表失败: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // 如果数据库中没有数据，尝试从SharedPreferences获取; once the migration is done the old
        // file stays behind, and an emptied table must not be filled from it again.
        if (list.isEmpty() && !DataMigrationManager.isMigrationCompleted()) {
            Log.d(TAG, "存储模式: 数据库 - 尝试从SharedPreferences获取 - 类型: " + cls.getSimpleName());
            // getDataListFromSP reads the beans_data file, not the "beans" row, and returns its
            // array reversed.
            List<T> spList = getDataListFromSP(cls);
            if (!spList.isEmpty()) {
                Log.d(TAG, "存储模式: 数据库 - 数据来源: SharedPreferences - 类型: " + cls.getSimpleName() + " - 数量: " + spList.size());
                // 如果从SP获取到了数据，也保存到数据库中, in the file's order, which the read below reverses
                List<T> stored = new ArrayList<>(spList);
                Collections.reverse(stored);
                // setDataList writes according to the current mode: the task tables, plus the file
                // again when dualStorage is set. Once rows exist, later calls skip this fallback.
                setDataList(stored);
                return spList;
            }
        }

        Collections.reverse(list);
        return list;
    }

    /**
     * Writes one TaskBean into three tables through db. Its only caller holds db inside an open
     * transaction and has just emptied task and task_details. Inserts use CONFLICT_REPLACE, so a
     * row that clashes on a unique key is replaced rather than failing. App rows are never deleted
     * here, so one app row can serve several tasks with the same package.
     */
    private void saveTaskBean(SQLiteDatabase db, TaskBean bean) {
        // 保存AppBean
        SaveAppBean appBean = bean.getAppBean();
        if (appBean != null) {
            ContentValues appValues = new ContentValues();
            appValues.put("package_name", appBean.getPackageName());
            appValues.put("app_name", appBean.getAppName());
            appValues.put("app_icon", appBean.getAppIcon());
            db.insertWithOnConflict("app", null, appValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

        // 保存TaskBean - 使用 CONFLICT_REPLACE 策略
        ContentValues taskValues = new ContentValues();
        taskValues.put("id", bean.getId());
        taskValues.put("date", bean.getDate());
        // Without an app bean the package_name column is not set. getDataList attaches an app only
        // when it reads a non-null package name.
        if (appBean != null) {
            taskValues.put("package_name", appBean.getPackageName());
        }
        taskValues.put("frequency", bean.getFrequency());
        taskValues.put("enabled", bean.isEnabled() ? 1 : 0); // 转换boolean为int
        
        db.insertWithOnConflict("task", null, taskValues, SQLiteDatabase.CONFLICT_REPLACE);

        // 保存任务详情
        TaskDetailsBean taskDetailsBean = bean.getTaskDetailsBean();
        if (taskDetailsBean != null) {
            // The single details row gets detail_id "single"; list entries get "list_" plus their
            // index. Three entries become "list_0", "list_1" and "list_2", which
            // getTaskDetailsList matches with LIKE.
            saveTaskDetailsBean(db, bean.getId(), taskDetailsBean, "single");
        }

        List<TaskDetailsBean> taskDetailsBeans = bean.getTaskDetailsBeans();
        if (taskDetailsBeans != null && !taskDetailsBeans.isEmpty()) {
            for (int i = 0; i < taskDetailsBeans.size(); i++) {
                saveTaskDetailsBean(db, bean.getId(), taskDetailsBeans.get(i), "list_" + i);
            }
        }
    }

    /**
     * Null keys or values are ignored. The active mode's store is written first, and with
     * dualStorage set the other store is written too.
     */
    public void put(String key, Object object) {
        if (key == null) {
            Log.e(TAG, "保存数据时键值不能为空");
            return;
        }
        
        if (object == null) {
            Log.e(TAG, "保存数据时值不能为空 - 键: " + key);
            return;
        }

        try {
            boolean dualStorage = StorageManager.dualStorage;
            
            if (StorageManager.isSharedPreferencesMode()) {
                // SharedPreferences模式
                saveToSP(key, object);
                Log.d(TAG, "存储模式: SharedPreferences - 保存数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());

                // 双重存储模式下，同时保存到数据库
                if (dualStorage) {
                    // Update-or-insert keeps one key_value row per key: update alone writes
                    // nothing for a new key, and insertKeyValue is a plain insert.
                    if (getFromDB(key, object) != null) {
                        updateKeyValue(key, object);
                        Log.d(TAG, "双重存储: 数据库 - 更新数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());
                    } else {
                        insertKeyValue(key, object);
                        Log.d(TAG, "双重存储: 数据库 - 保存新数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());
                    }
                }
            } else {
                // 数据库模式
                Object existingValue = getFromDB(key, object);
                if (existingValue != null) {
                    updateKeyValue(key, object);
                    Log.d(TAG, "存储模式: 数据库 - 更新数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());
                } else {
                    // 保存新数据
                    insertKeyValue(key, object);
                    Log.d(TAG, "存储模式: 数据库 - 保存新数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());
                }
                
                // 双重存储模式下，同时保存到SP
                if (dualStorage) {
                    saveToSP(key, object);
                    Log.d(TAG, "双重存储: SharedPreferences - 保存数据 - 键: " + key + " - 类型: " + object.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handleDatabaseException(MyApplication.context, e, "保存数据 - 键: " + key);
        }
    }

    /**
     * 保存到SharedPreferences
     */
    private void saveToSP(String key, Object object) {
        // Types other than the five SharedPreferences primitives are stored as their toString
        // text, so they come back as a String, not as the original object.
        SharedPreferences prefs = MyApplication.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        
        // apply失败时改用同步提交
        try {
            // apply queues the disk write and returns at once; commit, which blocks until written,
            // is the fallback when apply throws.
            editor.apply();
        } catch (Exception e) {
            editor.commit();
        }
    }

    public void remove(String key){
        // Removes key from the key_value table and from the share_data file only, leaving the list
        // files untouched. Both steps share one try, so a failed delete skips the file removal.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // 从数据库中删除
            db.delete("key_value", "key = ?", new String[]{key});
            
            // 从SharedPreferences中删除
            SharedPreferences prefs = MyApplication.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception e) {
            Log.e(TAG, "Error removing key-value: " + e.getMessage());
        }
    }

    public void removeItemFromList(String key) {
        // Deletes one task by id from the task tables and from the beans_data file, whatever the
        // storage mode. The details rows go first, then the task row; the app row for its package
        // stays. Every file entry whose id matches is dropped, and the file is rewritten even when
        // nothing matched.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete("task_details", "task_id = ?", new String[]{key});
            // 删除主表记录
            db.delete("task", "id = ?", new String[]{key});
            
            // 从SharedPreferences中删除
            List<TaskBean> spList = getDataListFromSP(TaskBean.class);
            Iterator<TaskBean> iterator = spList.iterator();
            while (iterator.hasNext()) {
                TaskBean bean = iterator.next();
                if (key.equals(bean.getId())) {
                    Log.e("这是被删除的id",bean.getId());
                    iterator.remove();
                }
            }
            // getDataListFromSP reversed the list, so it is turned back before the file is rewritten.
            Collections.reverse(spList);
            saveDataListToSP(spList);
        } catch (Exception e) {
            Log.e(TAG, "Error removing item from list: " + e.getMessage());
        }
    }

    public <T> void setDataList(List<T> list) {
        // Routes a whole list to the active store and, with dualStorage, to the other one. Each
        // side replaces what it held before rather than merging. A null list is ignored; an empty
        // one clears the task tables in the database and leaves an empty array in the file.
        if (list == null) {
            Log.e(TAG, "保存数据列表时，列表不能为空");
            return;
        }
        
        boolean dualStorage = StorageManager.dualStorage;
        
        if (StorageManager.isSharedPreferencesMode()) {
            // SharedPreferences模式
            saveDataListToSP(list);
            Log.d(TAG, "存储模式: SharedPreferences - 保存数据列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            
            // 双重存储模式下，同时保存到数据库
            if (dualStorage) {
                saveDataListToDB(list);
                Log.d(TAG, "双重存储: 数据库 - 保存数据列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            }
        } else {
            // 数据库模式
            saveDataListToDB(list);
            Log.d(TAG, "存储模式: 数据库 - 保存数据列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            
            // 双重存储模式下，同时保存到SP
            if (dualStorage) {
                saveDataListToSP(list);
                Log.d(TAG, "双重存储: SharedPreferences - 保存数据列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            }
        }
    }

    /**
     * 保存数据列表到数据库
     */
    private <T> void saveDataListToDB(List<T> list) {
        // The first element decides the layout: TaskBean lists go to the task tables, and anything
        // else becomes one JSON row under "beans". An empty list has no element to inspect and
        // clears the task tables. App rows are kept on every path.
        if (list == null) return;
        
        if (list.isEmpty()) {
            // 清空数据
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // The two deletes land together or not at all: endTransaction without
                // setTransactionSuccessful rolls them back.
                db.beginTransaction();
                db.delete("task_details", null, null);
                db.delete("task", null, null);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "清空任务数据库失败: " + e.getMessage());
            } finally {
                // inTransaction guards endTransaction for the case where beginTransaction itself
                // threw.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
            return;
        }

        // 检查列表中的元素类型
        if (list.get(0) instanceof TaskBean) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                
                // 先清空旧数据，再整体写入
                db.delete("task_details", null, null);
                db.delete("task", null, null);
                
                // Every item is cast to TaskBean, so an element of another class after the first
                // throws ClassCastException. setTransactionSuccessful is then skipped, the deletes
                // roll back and the old rows remain.
                for (T item : list) {
                    saveTaskBean(db, (TaskBean) item);
                }
                
                db.setTransactionSuccessful();
                Log.d(TAG, "保存任务列表到数据库成功 - 数量: " + list.size());
            } catch (Exception e) {
                Log.e(TAG, "保存任务列表到数据库失败: " + e.getMessage());
            } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        } else {
            // 非TaskBean类型，以JSON存入键值表
            String jsonStr = new Gson().toJson(list);
            // An existing "beans" row is updated, as put does; insertKeyValue would not replace it.
            if (getFromDB(LIST_KEY, jsonStr) != null) {
                updateKeyValue(LIST_KEY, jsonStr);
            } else {
                insertKeyValue(LIST_KEY, jsonStr);
            }
        }
    }

    /**
     * 保存数据列表到SharedPreferences
     */
    private <T> void saveDataListToSP(List<T> list) {
        // editor.clear() drops every key of beans_data before the new array is put.
        // SharedPreferences applies a clear before the other edits of the same editor, so the put
        // survives. commit blocks until written, and its boolean result is only logged.
        if (list == null) return;

        Context context = MyApplication.context;
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_NAME_LIST, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            
            // 先清空旧数据
            editor.clear();
            
            // 序列化为JSON
            String jsonStr = new Gson().toJson(list);
            editor.putString(LIST_KEY, jsonStr);
            boolean success = editor.commit(); // 同步保存，确保立即写入
            if (success) {
                Log.d(TAG, "成功保存任务列表到SharedPreferences - 数量: " + list.size());
            } else {
                Log.e(TAG, "保存任务列表到SharedPreferences失败 - commit返回false");
            }
        } catch (Exception e) {
            Log.e(TAG, "保存任务列表到SharedPreferences失败: " + e.getMessage());
        }
    }

    /**
     * 从SharedPreferences获取数据列表
     */
    private <T> List<T> getDataListFromSP(Class<T> cls) {
        // Parses the "beans" array of beans_data into cls objects and reverses it. A null cls, a
        // missing or empty entry, or a parse error gives an empty or shorter list, never null.
        List<T> list = new ArrayList<>();
        if (cls == null) {
            Log.e(TAG, "获取任务列表时类型不能为空");
            return list;
        }
        
        Context context = MyApplication.context;
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_NAME_LIST, Context.MODE_PRIVATE);
            String info = prefs.getString(LIST_KEY, null);
            if (info != null && !info.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    for (JsonElement je : JsonParser.parseString(info).getAsJsonArray()) {
                        list.add(gson.fromJson(je, cls));
                    }
                    Collections.reverse(list); // 保持最新数据在前面
                    Log.d(TAG, "从SharedPreferences成功获取任务列表 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
                } catch (Exception e) {
                    Log.e(TAG, "解析任务列表JSON数据失败: " + e.getMessage());
                }
            } else {
                Log.d(TAG, "SharedPreferences中没有找到任务列表数据 - 类型: " + cls.getSimpleName());
            }
        } catch (Exception e) {
            Log.e(TAG, "从SharedPreferences获取任务列表失败: " + e.getMessage());
        }

        return list;
    }

    /**
     * Returns the details row tagged "single" for taskId, or null when there is none or the query
     * fails. With several matches only the first is used.
     */
    private TaskDetailsBean getSingleTaskDetails(SQLiteDatabase db, String taskId) {
        Cursor detailsCursor = null;
        try {
            detailsCursor = db.query("task_details", null,
                    "task_id = ? AND detail_id = ?",
                    new String[]{taskId, "single"}, null, null, null);
            if (detailsCursor != null && detailsCursor.moveToFirst()) {
                TaskDetailsBean bean = new TaskDetailsBean();
                bean.setTask_id(taskId);
                bean.setTask_name(detailsCursor.getString(detailsCursor.getColumnIndex("task_name")));
                bean.setTask_content(detailsCursor.getString(detailsCursor.getColumnIndex("task_content")));
                return bean;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting single task details: " + e.getMessage());
        } finally {
            if (detailsCursor != null) {
                detailsCursor.close();
            }
        }
        return null;
    }

    /**
     * Collects every details row of taskId whose detail_id matches "list_%", in the order SQLite
     * returns them. In LIKE the underscore also stands for any single character, so the pattern
     * takes every id that starts with "list" and has at least one more character. Returns an empty
     * list, not null, on no rows or an error.
     */
    private List<TaskDetailsBean> getTaskDetailsList(SQLiteDatabase db, String taskId) {
        List<TaskDetailsBean> list = new ArrayList<>();
        Cursor detailsCursor = null;
        try {
            detailsCursor = db.query("task_details", null,
                    "task_id = ? AND detail_id LIKE ?",
                    new String[]{taskId, "list_%"}, null, null, null);
            if (detailsCursor != null && detailsCursor.moveToFirst()) {
                do {
                    TaskDetailsBean bean = new TaskDetailsBean();
                    bean.setTask_id(taskId);
                    bean.setTask_name(detailsCursor.getString(detailsCursor.getColumnIndex("task_name")));
                    bean.setTask_content(detailsCursor.getString(detailsCursor.getColumnIndex("task_content")));
                    list.add(bean);
                } while (detailsCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting task details list: " + e.getMessage());
        } finally {
            if (detailsCursor != null) {
                detailsCursor.close();
            }
        }
        return list;
    }

    /**
     * Writes one row per task and detail id. CONFLICT_REPLACE overwrites any row it clashes with
     * on a unique key, so saving the same detail id twice keeps the later text.
     */
    private void saveTaskDetailsBean(SQLiteDatabase db, String taskId, TaskDetailsBean bean, String detailId) {
        ContentValues detailsValues = new ContentValues();
        detailsValues.put("task_id", taskId);
        detailsValues.put("detail_id", detailId);
        detailsValues.put("task_name", bean.getTask_name());
        detailsValues.put("task_content", bean.getTask_content());
        db.insertWithOnConflict("task_details", null, detailsValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 插入键值对
     */
    private void insertKeyValue(String key, Object value) {
        // Stores value as text with a type tag that getFromDB uses to rebuild it. Integer 5
        // becomes ("5", "Integer") and 1.5f becomes ("1.5", "Float"). Any other class is kept as
        // its toString text tagged "Object", which reads back as a String. This is a plain insert,
        // not a replace, so callers check for an existing row first; a failed insert returns -1
        // and is only logged.
        if (key == null || value == null) {
            Log.e(TAG, "插入数据时键或值不能为空");
            return;
        }
        
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", key);
            
            String valueType = "Object";
            if (value instanceof String) {
                values.put("value", (String) value);
                valueType = "String";
            } else if (value instanceof Integer) {
                values.put("value", value.toString());
                valueType = "Integer";
            } else if (value instanceof Boolean) {
                values.put("value", value.toString());
                valueType = "Boolean";
            } else if (value instanceof Float) {
                values.put("value", value.toString());
                valueType = "Float";
            } else if (value instanceof Long) {
                values.put("value", value.toString());
                valueType = "Long";
            } else {
                values.put("value", value.toString());
                valueType = "Object";
            }
            
            values.put("value_type", valueType);
            
            long result = db.insert("key_value", null, values);
            if (result != -1) {
                Log.d(TAG, "成功插入数据到数据库 - 键: " + key + " - 类型: " + valueType);
            } else {
                Log.e(TAG, "插入数据到数据库失败 - 键: " + key);
            }
        } catch (Exception e) {
            Log.e(TAG, "插入数据到数据库时发生错误: " + e.getMessage() + " - 键: " + key);
        }
    }

    /**
     * 更新键值对
     */
    private void updateKeyValue(String key, Object value) {
        // Rewrites value and value_type of the row for key with the same encoding as
        // insertKeyValue, so the tag follows the new value. When no row matches, nothing is
        // written and the miss is logged.
        if (key == null || value == null) {
            Log.e(TAG, "更新数据时键或值不能为空");
            return;
        }
        
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            
            String valueType = "Object";
            if (value instanceof String) {
                values.put("value", (String) value);
                valueType = "String";
            } else if (value instanceof Integer) {
                values.put("value", value.toString());
                valueType = "Integer";
            } else if (value instanceof Boolean) {
                values.put("value", value.toString());
                valueType = "Boolean";
            } else if (value instanceof Float) {
                values.put("value", value.toString());
                valueType = "Float";
            } else if (value instanceof Long) {
                values.put("value", value.toString());
                valueType = "Long";
            } else {
                values.put("value", value.toString());
                valueType = "Object";
            }
            
            values.put("value_type", valueType);
            
            int rowsAffected = db.update("key_value", values, "key = ?", new String[]{key});
            if (rowsAffected > 0) {
                Log.d(TAG, "成功更新数据库中的数据 - 键: " + key + " - 类型: " + valueType);
            } else {
                Log.e(TAG, "更新数据库中的数据失败，未找到匹配的键 - 键: " + key);
            }
        } catch (Exception e) {
            Log.e(TAG, "更新数据库中的数据时发生错误: " + e.getMessage() + " - 键: " + key);
        }
    }

    private SaveAppBean getAppBean(SQLiteDatabase db, String packageName) {
        // Looks up the app row by package name and returns its name and icon bytes, or null when
        // there is no row or the query fails. The cursor is closed here, but the db handle belongs
        // to the caller.
        Cursor appCursor = null;
        try {
            appCursor = db.query("app", null,
                    "package_name = ?", new String[]{packageName}, null, null, null);
            if (appCursor != null && appCursor.moveToFirst()) {
                SaveAppBean bean = new SaveAppBean();
                bean.setPackageName(packageName);
                bean.setAppName(appCursor.getString(appCursor.getColumnIndex("app_name")));
                bean.setAppIcon(appCursor.getBlob(appCursor.getColumnIndex("app_icon")));
                return bean;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting app bean: " + e.getMessage());
        } finally {
            if (appCursor != null) {
                appCursor.close();
            }
        }
        return null;
    }

    /**
     * 设置Web列表数据
     */
    public <T> void setWebList(List<T> list) {
        // Same routing as setDataList, applied to web items: the active store is replaced by list,
        // and with dualStorage the other one too. A null list is ignored; an empty list empties
        // the web_data table and leaves an empty array in the web_data file.
        if (list == null) {
            Log.e(TAG, "保存Web列表时，列表不能为空");
            return;
        }
        
        boolean dualStorage = StorageManager.dualStorage;
        
        if (StorageManager.isSharedPreferencesMode()) {
            // SharedPreferences模式
            saveWebListToSP(list);
            Log.d(TAG, "存储模式: SharedPreferences - 保存Web列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            
            // 双重存储模式下，同时保存到数据库
            if (dualStorage) {
                saveWebListToDB(list);
                Log.d(TAG, "双重存储: 数据库 - 保存Web列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            }
        } else {
            // 数据库模式
            saveWebListToDB(list);
            Log.d(TAG, "存储模式: 数据库 - 保存Web列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            
            // 双重存储模式下，同时保存到SP
            if (dualStorage) {
                saveWebListToSP(list);
                Log.d(TAG, "双重存储: SharedPreferences - 保存Web列表 - 类型: " + (list.isEmpty() ? "Empty" : list.get(0).getClass().getSimpleName()) + " - 数量: " + list.size());
            }
        }
    }

    /**
     * 获取Web列表数据
     */
    public <T> List<T> getWebList(Class<T> cls) {
        // Database mode keeps one JSON object per web_data row, each parsed into cls;
        // SharedPreferences mode keeps one array. A row that fails to parse sends control to the
        // catch and ends the loop.
        List<T> list = new ArrayList<>();
        
        // 检查存储模式
        if (StorageManager.isSharedPreferencesMode()) {
            // SharedPreferences 模式
            list = getWebListFromSP(cls);
            Log.d(TAG, "存储模式: SharedPreferences - 获取Web列表 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
            return list;
        }
        
        // 数据库模式
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("web_data", new String[]{"data"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Gson gson = new Gson();
                do {
                    list.add(gson.fromJson(cursor.getString(0), cls));
                } while (cursor.moveToNext());
                Log.d(TAG, "存储模式: 数据库 - 数据来源: 数据库 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "存储模式: 数据库 - 获取Web列表失败: " + e.getMessage());
        } finally {
            if (cursor !=null) {
                cursor.close();
            }
        }
        
        // 如果数据库中没有数据，尝试从SharedPreferences获取, until the migration is done (as above)
        if (list.isEmpty() && !DataMigrationManager.isMigrationCompleted()) {
            Log.d(TAG, "存储模式: 数据库 - 尝试从SharedPreferences获取 - 类型: " + cls.getSimpleName());
            // The file's list is copied into storage the same way as for tasks: written back
            // through setWebList in stored order and returned as read.
            List<T> spList = getWebListFromSP(cls);
            if (!spList.isEmpty()) {
                Log.d(TAG, "存储模式: 数据库 - 数据来源: SharedPreferences - 类型: " + cls.getSimpleName() + " - 数量: " + spList.size());
                // 如果从SP获取到了数据，也保存到数据库中, in the file's order, which the read below reverses
                List<T> stored = new ArrayList<>(spList);
                Collections.reverse(stored);
                setWebList(stored);
                return spList;
            }
        }
        
        // Example: rows W1 and W2, in query order, come back as [W2, W1].
        Collections.reverse(list);
        return list;
    }

    /**
     * 从SharedPreferences获取Web列表数据
     */
    private <T> List<T> getWebListFromSP(Class<T> cls) {
        // Works like getDataListFromSP, but on the web_data file; the result is also reversed and
        // never null.
        List<T> list = new ArrayList<>();
        if (cls == null) {
            Log.e(TAG, "获取Web列表时类型不能为空");
            return list;
        }
        
        Context context = MyApplication.context;
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_WEB_LIST, Context.MODE_PRIVATE);
            String info = prefs.getString(LIST_KEY, null);
            if (info != null && !info.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    for (JsonElement je : JsonParser.parseString(info).getAsJsonArray()) {
                        list.add(gson.fromJson(je, cls));
                    }
                    Collections.reverse(list); // 保持最新数据在前面
                    Log.d(TAG, "从SharedPreferences成功获取Web列表 - 类型: " + cls.getSimpleName() + " - 数量: " + list.size());
                } catch (Exception e) {
                    Log.e(TAG, "解析Web列表JSON数据失败: " + e.getMessage());
                }
            } else {
                Log.d(TAG, "SharedPreferences中没有找到Web列表数据 - 类型: " + cls.getSimpleName());
            }
        } catch (Exception e) {
            Log.e(TAG, "从SharedPreferences获取Web列表失败: " + e.getMessage());
        }

        return list;
    }

    /**
     * 保存Web列表到数据库
     */
    private <T> void saveWebListToDB(List<T> list) {
        // Replaces the whole web_data table inside one transaction: delete all rows, then insert
        // one row per item holding its Gson JSON. If anything throws, the transaction rolls back
        // and the previous rows stay.
        if (list == null) return;
        
        if (list.isEmpty()) {
            // 清空数据
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.delete("web_data", null, null);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "清空Web数据库失败: " + e.getMessage());
            } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
            return;
        }
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("web_data", null, null);
            
            Gson gson = new Gson();
            for (T item : list) {
                ContentValues values = new ContentValues();
                values.put("data", gson.toJson(item));
                db.insert("web_data", null, values);
            }
            
            db.setTransactionSuccessful();
            Log.d(TAG, "保存Web列表到数据库成功 - 数量: " + list.size());
        } catch (Exception e) {
            Log.e(TAG, "保存Web列表到数据库失败: " + e.getMessage());
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * 保存Web列表到SharedPreferences
     */
    private <T> void saveWebListToSP(List<T> list) {
        // Works like saveDataListToSP, but on the web_data file: the file is cleared, one "beans"
        // array is written, and commit blocks until it is on disk.
        if (list == null) return;

        Context context = MyApplication.context;
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILE_WEB_LIST, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            
            // 先清空旧数据
            editor.clear();
            
            // 序列化为JSON
            String jsonStr = new Gson().toJson(list);
            editor.putString(LIST_KEY, jsonStr);
            boolean success = editor.commit(); // 同步保存，确保立即写入
            if (success) {
                Log.d(TAG, "成功保存Web列表到SharedPreferences - 数量: " + list.size());
            } else {
                Log.e(TAG, "保存Web列表到SharedPreferences失败 - commit返回false");
            }
        } catch (Exception e) {
            Log.e(TAG, "保存Web列表到SharedPreferences失败: " + e.getMessage());
        }
    }

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private DBManager() {
    }
}
