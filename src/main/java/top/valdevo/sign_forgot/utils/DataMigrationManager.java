/*
 * Moves task and web lists from legacy SharedPreferences files into the database once, tracked by
 * preference flags. Under migrationLock, migrateIfNeeded returns early when migration is completed
 * or in progress. Otherwise it queues a DataMigrationTask on a single-thread executor, or calls
 * markMigrationComplete when the stored version is already current. migrateLegacyData reads both
 * legacy lists, writes the non-empty ones through DBManager and compares counts with
 * verifyMigration, throwing if they differ. markMigrationComplete records the version and
 * completion flag and switches StorageManager to database-only mode.
 */
package top.valdevo.sign_forgot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.db.DBManager;

/**
 * 数据迁移管理器
 * 负责将SharedPreferences数据迁移到数据库
 */
public class DataMigrationManager {
    private static final String TAG = "DataMigrationManager";
    private static final String PREF_MIGRATION_COMPLETED = "migration_completed";
    private static final String PREF_MIGRATION_VERSION = "migration_version";
    private static final String PREF_MIGRATION_IN_PROGRESS = "migration_in_progress";
    /**
     * A stored migration_version below this value triggers a migration; when nothing is stored,
     * the version reads as 0.
     */
    private static final int CURRENT_MIGRATION_VERSION = 1;
    
    // 单线程执行器
    public static final ExecutorService migrationExecutor = Executors.newSingleThreadExecutor();
    
    // 迁移运行状态标志
    public static volatile boolean migrationRunning = false;
    /**
     * Guards the check-then-submit in migrateIfNeeded and the flag writes in markMigrationComplete
     * so they cannot interleave.
     */
    public static final Object migrationLock = new Object();
    
    /**
     * 检查并执行数据迁移（带防重复保护）
     */
    public static void migrateIfNeeded(Context context) {
        synchronized (migrationLock) {
            if (isMigrationCompleted()) {
                Log.d(TAG, "数据迁移已完成，跳过迁移检查");
                return;
            }
            
            if (isMigrationInProgress()) {
                Log.d(TAG, "数据迁移正在进行中，跳过重复迁移");
                return;
            }
            
            int currentVersion = (int) SPUtils.get(PREF_MIGRATION_VERSION, 0);
            
            if (currentVersion < CURRENT_MIGRATION_VERSION) {
                Log.d(TAG, "开始数据迁移，从版本 " + currentVersion + " 到 " + CURRENT_MIGRATION_VERSION);
                
                // 在执行器中异步执行迁移
                DataMigrationTask migrationTask = new DataMigrationTask(context, currentVersion);
                migrationExecutor.execute(migrationTask);
            } else {
                // The version is already current, so only the completion flags and storage mode
                // are written, with no data copied.
                markMigrationComplete();
            }
        }
    }
    
    /**
     * 处理具体的迁移逻辑
     */
    public static void migrateLegacyData(int fromVersion) throws Exception {
        // Only version 0 has a migration step; any other fromVersion returns without doing
        // anything.
        if (fromVersion == 0) {
            Log.d(TAG, "开始从SharedPreferences迁移数据到数据库");
            
            try {
                ArrayList<TaskBean> beanList;
                try {
                    // A failed read is treated as an empty list, so the other list is still
                    // migrated.
                    beanList = loadLegacyList("beans_data", TaskBean.class);
                } catch (Exception e) {
                    Log.e(TAG, "从SP获取任务数据失败", e);
                    beanList = new ArrayList<>();
                }
                
                // 迁移TaskBean数据
                if (!beanList.isEmpty()) {
                    DBManager.getInstance().setDataList(beanList);
                    Log.d(TAG, "成功迁移 " + beanList.size() + " 个任务到数据库");
                }
                
                // 迁移WebBean数据
                ArrayList<WebBean> webList;
                try {
                    webList = loadLegacyList("web_data", WebBean.class);
                } catch (Exception e) {
                    Log.e(TAG, "从SP获取Web数据失败", e);
                    webList = new ArrayList<>();
                }
                
                if (!webList.isEmpty()) {
                    DBManager.getInstance().setWebList(webList);
                    Log.d(TAG, "成功迁移 " + webList.size() + " 个Web项目到数据库");
                }
                
                Log.d(TAG, "设置数据迁移完成");
                
                // 验证迁移数据
                if (!verifyMigration(beanList, webList)) {
                    Log.w(TAG, "数据迁移验证失败，保持双重存储模式");
                    throw new Exception("数据迁移验证失败");
                }
                Log.d(TAG, "数据迁移验证通过");
                
            } catch (Exception e) {
                Log.e(TAG, "数据迁移过程中发生错误", e);
                throw e;
            }
        }
    }
    
    /**
     * 标记迁移完成并切换到数据库单一存储模式
     */
    public static void markMigrationComplete() {
        synchronized (migrationLock) {
            SPUtils.put(PREF_MIGRATION_VERSION, CURRENT_MIGRATION_VERSION);
            SPUtils.put(PREF_MIGRATION_COMPLETED, true);
            // 清理迁移进行中标志
            SPUtils.put(PREF_MIGRATION_IN_PROGRESS, false);
            // 切换到数据库单一存储模式
            StorageManager.setDualStorage(false);
            StorageManager.setMode(StorageManager.STORAGE_MODE_DB);
            // 重置运行状态
            migrationRunning = false;
            Log.d(TAG, "数据迁移完成，已切换到数据库单一存储模式");
        }
    }
    
    /**
     * 检查迁移是否已完成
     */
    public static boolean isMigrationCompleted() {
        return (boolean) SPUtils.get(PREF_MIGRATION_COMPLETED, false);
    }
    
    /**
     * 检查迁移是否正在进行中
     */
    public static boolean isMigrationInProgress() {
        return migrationRunning || (boolean) SPUtils.get(PREF_MIGRATION_IN_PROGRESS, false);
    }
    
    /**
     * 验证迁移数据完整性
     */
    public static boolean verifyMigration(ArrayList<TaskBean> spBeans, ArrayList<WebBean> spWebs) {
        // Compares sizes only, not contents: 3 tasks from preferences and 3 database rows pass,
        // while 3 and 2 fail. A null list from the database skips its check, and any exception
        // counts as failure.
        try {
            // 从数据库获取数据进行对比
            List<TaskBean> dbBeans = DBManager.getInstance().getDataList(TaskBean.class);
            List<WebBean> dbWebs = DBManager.getInstance().getWebList(WebBean.class);
            
            // 验证TaskBean数量
            if (dbBeans != null && spBeans.size() != dbBeans.size()) {
                Log.w(TAG, "任务数量不匹配: SP=" + spBeans.size() + ", DB=" + dbBeans.size());
                return false;
            }
            
            // 验证WebBean数量
            if (dbWebs != null && spWebs.size() != dbWebs.size()) {
                Log.w(TAG, "Web项目数量不匹配: SP=" + spWebs.size() + ", DB=" + dbWebs.size());
                return false;
            }
            
            return true;
        } catch (Exception e) {
            Log.e(TAG, "验证迁移结果时发生错误", e);
            return false;
        }
    }
    
    /**
     * 从SharedPreferences直接加载遗留数据列表
     */
    @NonNull
    public static <T> ArrayList<T> loadLegacyList(String prefsName, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // 直接从SharedPreferences读取
            SharedPreferences sp = MyApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Every legacy list is stored under the key "beans" in a preferences file named by
            // prefsName.
            String json = sp.getString("beans", "");
            
            if (!json.isEmpty()) {
                Gson gson = new Gson();
                JsonArray array = JsonParser.parseString(json).getAsJsonArray();
                for (final JsonElement item : array) {
                    list.add(gson.fromJson(item, clazz));
                }
                // The returned order is the reverse of the stored JSON: stored [a, b, c] comes
                // back as [c, b, a].
                Collections.reverse(list);
                Log.d(TAG, "直接从SP获取数据列表 - 类型: " + clazz.getSimpleName() + ", 数量: " + list.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "直接从SP获取数据失败: " + e.getMessage(), e);
        }
        return list;
    }
}
