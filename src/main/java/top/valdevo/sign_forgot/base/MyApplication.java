/*
 * Process entry point. It fills the static context and instance fields; DBHelper, for one, opens
 * its database with MyApplication.context. It then sets up CommonUtil, the toast library and the
 * migration of old SharedPreferences data, in that order. The JD Kepler SDK starts here only when
 * the first-start flag is already "0".
 */
package top.valdevo.sign_forgot.base;

import android.app.Application;
import android.util.Log;

import com.hjq.toast.Toaster;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.DataMigrationManager;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * 应用入口
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    // 京东联盟应用密钥（占位，发布时替换）
    private static final String JD_APP_KEY = "YOUR_JD_APP_KEY";
    private static final String JD_APP_SECRET = "YOUR_JD_APP_SECRET";
    public static MyApplication context;
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set before anything else, since helpers created later read
        // MyApplication.context.
        context = this;
        instance = this;
        CommonUtil.INSTANCE.init(this);
        // 初始化Toast框架
        Toaster.init(this);
        // 旧版SharedPreferences数据迁移到数据库
        DataMigrationManager.migrateIfNeeded(this);
        // 已同意隐私协议时才初始化SDK
        if ("0".equals(SPUtils.get("SP_FIRST_START", "1"))) {
            // SP_FIRST_START defaults to "1" when it is absent, so on a fresh install the SDK is
            // not started here.
            initJdSdk();
        }
    }

    /**
     * 初始化京东SDK（用户同意隐私协议后调用）
     */
    public void initJdSdk() {
        // Initialisation is asynchronous, and both outcomes are only logged, so a failure leaves
        // the app running without the SDK.
        KeplerApiManager.asyncInitSdk(this, JD_APP_KEY, JD_APP_SECRET, new AsyncInitListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Kepler asyncInitSdk onSuccess");
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "Kepler asyncInitSdk onFailure");
            }
        });
    }
}
