/*
 * Lazily created SQLite helper for sign_forgot.db, shared across the process through getInstance
 * and opened with the application context.
 */
package top.valdevo.sign_forgot.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import top.valdevo.sign_forgot.base.MyApplication;

/**
 * 数据库帮助类：创建DBManager读写的表
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sign_forgot.db";
    private static final int DB_VERSION = 1;

    private static DBHelper instance;

    /**
     * synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    private DBHelper() {
        // Reads MyApplication.context, so getInstance must not run before MyApplication.onCreate
        // has set it.
        super(MyApplication.context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so onCreate can run again on an existing database
        // without failing or dropping data.
        db.execSQL("CREATE TABLE IF NOT EXISTS key_value (key TEXT PRIMARY KEY, value TEXT, value_type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS task (id TEXT PRIMARY KEY, date TEXT, package_name TEXT, frequency INTEGER, enabled INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS app (package_name TEXT PRIMARY KEY, app_name TEXT, app_icon BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS task_details (task_id TEXT, detail_id TEXT, task_name TEXT, task_content TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS web_data (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only creates the tables that are missing; existing tables and their columns
        // are left as they are.
        onCreate(db);
    }
}
