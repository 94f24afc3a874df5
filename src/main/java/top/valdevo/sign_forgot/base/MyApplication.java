package top.valdevo.sign_forgot.base;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.Toaster;

import top.valdevo.sign_forgot.utils.DataMigrationManager;

/**
 * 应用入口
 */
public class MyApplication extends Application {
    public static MyApplication context;
    public static MyApplication instance;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        // 初始化Toast框架
        Toaster.init(this);
        // 旧版SharedPreferences数据迁移到数据库
        DataMigrationManager.migrateIfNeeded(this);
    }

    /**
     * 初始化京东SDK（用户同意隐私协议后调用）
     */
    public void initJdSdk() {
    }
}
