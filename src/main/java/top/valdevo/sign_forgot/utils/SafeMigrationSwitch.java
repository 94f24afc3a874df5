/*
 * Writes the migration settings to the debug log. The enable and force-SP lines are fixed text,
 * while the rest query DataMigrationManager: SP is reported as recommended until migration
 * completes, and dual storage only while migration runs and is not yet complete.
 */
package top.valdevo.sign_forgot.utils;

import android.util.Log;

/**
 * 安全迁移开关
 * 用于输出迁移配置状态
 */
public class SafeMigrationSwitch {
    
    private static final String TAG = "SafeMigrationSwitch";
    
    /**
     * 记录当前迁移配置状态
     */
    public static void logStatus() {
        Log.d(TAG, "迁移配置状态:");
        Log.d(TAG, "  - 启用迁移: true");
        Log.d(TAG, "  - 强制SP模式: false");
        Log.d(TAG, "  - 迁移已完成: " + DataMigrationManager.isMigrationCompleted());
        Log.d(TAG, "  - 迁移进行中: " + DataMigrationManager.isMigrationInProgress());
        Log.d(TAG, "  - 推荐存储模式: " + (!DataMigrationManager.isMigrationCompleted() ? "SP" : "DB"));
        Log.d(TAG, "  - 推荐双重存储: " + (DataMigrationManager.isMigrationInProgress() && !DataMigrationManager.isMigrationCompleted()));
    }
}
