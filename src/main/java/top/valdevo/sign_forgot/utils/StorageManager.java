/*
 * Holds the process-wide storage settings: which backend is current and whether dual storage is
 * on. Both setters change state under the shared lock and persist the new value to the
 * storage_settings preferences file only when it actually differs. They use apply, so the disk
 * write finishes asynchronously. Readers such as isSharedPreferencesMode and logMode read the
 * volatile fields without taking the lock.
 */
package top.valdevo.sign_forgot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import top.valdevo.sign_forgot.base.MyApplication;

/**
 * 存储管理器 - 统一管理存储方式的切换
 */
public class StorageManager {

    // 存储模式
    public static final int STORAGE_MODE_SP = 0;
    public static final int STORAGE_MODE_DB = 1;

    // 双重存储开关
    public static volatile boolean dualStorage = false;
    /**
     * Guards both setters, so one compare-and-persist step cannot interleave with another change.
     */
    public static final Object lock = new Object();

    // 当前存储模式
    public static volatile int currentStorageMode = STORAGE_MODE_DB;
    
    public static volatile boolean isMigrating = false;

    /**
     * 设置是否使用双重存储模式
     */
    public static void setDualStorage(boolean enabled) {
        synchronized (lock) {
            if (dualStorage != enabled) {
                dualStorage = enabled;
                // 持久化设置
                SharedPreferences sp = MyApplication.instance
                        .getSharedPreferences("storage_settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("dual_storage", enabled);
                editor.apply();
                Log.d("StorageManager", "双重存储模式: " + (enabled ? "已启用" : "已禁用"));
            }
        }
    }
    
    /**
     * 设置存储模式
     */
    public static void setMode(int mode) {
        // Values other than 0 and 1 are logged and rejected before the lock is taken, and the
        // current mode stays unchanged.
        if (mode != STORAGE_MODE_SP && mode != STORAGE_MODE_DB) {
            Log.e("StorageManager", "无效的存储模式: " + mode);
            return;
        }
        synchronized (lock) {
            if (currentStorageMode != mode) {
                currentStorageMode = mode;

                // 持久化存储模式设置
                SharedPreferences sp = MyApplication.instance
                        .getSharedPreferences("storage_settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("storage_mode", mode);
                editor.apply();

                // Called inside the lock, so the logged mode is the one just set.
                logMode();
            }
        }
    }
    
    /**
     * 是否使用SharedPreferences存储
     */
    public static boolean isSharedPreferencesMode() {
        return currentStorageMode == STORAGE_MODE_SP;
    }
    

    
    /**
     * 记录当前存储模式
     */
    public static void logMode() {
        String modeStr = currentStorageMode == STORAGE_MODE_SP ? "SharedPreferences模式" : "数据库模式";
        String dualStr = dualStorage ? "（已启用双重存储）" : "";
        Log.d("StorageManager", "当前存储模式: " + modeStr + dualStr);
    }
}
