/*
 * Gathers app-wide helpers on one enum instance: toasts, device and version lookups, screen size,
 * date text, conversion between Drawable and PNG bytes, a loading dialog, sharing, and opening
 * activities, apps and links. init must run first, because it sets the static appContext and the
 * main-looper mHandler that toast, getScreenInfo, getIconBitmap, startActivity(Intent) and the
 * Kepler callbacks rely on. handleUrlInContent pulls the first urlPattern match out of free text,
 * while handleRecommendItemUrl takes a URL directly. Both send links containing certain host
 * fragments to the Kepler web view service and every other link to jumpToDefaultBrowser. One
 * hard-coded package name is routed to openJDAppWithKepler, which takes its URL from remote
 * config, then stored preferences, then a built-in default.
 */
package top.valdevo.sign_forgot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tasks.UpdateCheckTimeoutTask;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.view.LoadingDialog;

/**
 * @Description  通用工具类
 */
public enum  CommonUtil {
    /**
     * The single enum constant is the shared instance, so mHandler lives on it, while appContext
     * is static.
     */
    INSTANCE;

    /**
     * Set only by init; while it is null, getIconBitmap and startActivity(Intent) return without
     * acting, and getScreenInfo falls into its catch and returns the default size.
     */
    public static Context appContext;
    /**
     * Created in init on the main looper; the off-main-thread path of toast and the Kepler status
     * callbacks post through it, so init must come before them.
     */
    private Handler mHandler;

    // 预编译正则表达式，提升性能
    public static final Pattern urlPattern = Pattern.compile(
            "((https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/[\\w-./?%&=+#]*)?)|" +
            "((https?://)?([\\w-]+\\.)*jd\\.(com|hk)(:\\d+)?(/[\\w-./?%&=+#]*)?)"
    );

    /**
     * Accepts an optional leading minus, one or more digits and an optional fraction with at least
     * one digit: "-12.5" and "7" match, while "+3", ".5" and "1." do not.
     */
    public static final Pattern numericPattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * 自定义安全toast
     * @param message 消息
     */
    public void toast(String message) {
        // 检查消息是否为空
        if (message == null || message.isEmpty()) {
            return;
        }

        // 检查toast是否初始化，如果没有初始化则不显示，避免崩溃
        // Nothing is shown until the toast library is initialised, so calls made before that are
        // dropped silently.
        if (!Toaster.isInit()) {
            return;
        }

        // 确保在主线程上显示
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toaster.show(message);
        } else {
            // Off the main thread the message is wrapped in an UpdateCheckTimeoutTask and posted
            // to mHandler, so this path needs init to have run.
            mHandler.post(new UpdateCheckTimeoutTask(4, message));
        }
    }

    /**
     * 判断字符串是否为数字
     */
    public boolean isNumeric(String str) {
        // Null and empty strings are rejected before the regex; whitespace is not trimmed, so " 5"
        // fails the match.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // 使用预编译的正则表达式，提高性能
        return numericPattern.matcher(str).matches();
    }

    /**
     * 获取App版本
     *
     * @return 版本号
     */
    public static int getVersion() {
        try {
            // Reads versionCode through MyApplication.instance rather than appContext, so it does
            // not depend on init; 0 is returned when the package lookup fails.
            PackageInfo packageInfo = MyApplication.instance.getPackageManager()
                    .getPackageInfo(MyApplication.instance.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CommonUtil", "获取版本号失败: " + e.getMessage());
            return 0;
        }
    }

    /**
     * 获取设备AndroidID
     */
    @NonNull
    public String getAndroidID(Context context) {
        // Android 10及以上必须使用不同方式获取ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 ANDROID_ID is not read: a random UUID is created once, stored under
            // "device_id", and returned by later calls while it stays stored.
            String uniqueID = (String) SPUtils.get("device_id", null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SPUtils.put("device_id", uniqueID);
            }
            return uniqueID;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID falls back to the same stored UUID as the newer branch, so both
            // paths share the "device_id" key.
            if (TextUtils.isEmpty(androidId)) {
                androidId = (String) SPUtils.get("device_id", null);
                if (androidId == null) {
                    androidId = UUID.randomUUID().toString();
                    SPUtils.put("device_id", androidId);
                }
            }
            return androidId;
        }
    }

    /**
     * 获取屏幕信息并返回Point对象
     * @param activity 活动上下文
     * @return 包含屏幕宽高的Point对象
     */
    @NonNull
    public Point getScreenInfo(Activity activity) {
        Point point = new Point();
        try {
            // The first attempt goes through appContext, not the activity; if init has not run,
            // this throws and the catch returns 1080x1920.
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
            }

            // 如果上面方法失败（尺寸为0），则使用备用方法
            if (point.x == 0 || point.y == 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                point.set(metrics.widthPixels, metrics.heightPixels);
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "获取屏幕信息失败: " + e.getMessage());
            // 提供默认屏幕值，防止返回0
            point.set(1080, 1920);
        }

        return point;
    }

    /**
     * 获取当前日期yyyy-MM-dd
     */
    @NonNull
    public String getCurrentDay() {
        try {
            Date date = new Date();
            // A formatter is created per call, so concurrent callers never share a
            // SimpleDateFormat, which is not thread-safe; digits follow the default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(date);
        } catch (Exception e) {
            Log.e("CommonUtil", "获取当前日期失败: " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取loading
     */
    @NonNull
    public LoadingDialog getProgressDialog(Activity activity, String message) {
        // Inflates R.layout.dialog, puts message into its R.id.textView and attaches that view at
        // wrap-content size.
        LoadingDialog dialog = new LoadingDialog(activity);
        View view = View.inflate(activity, R.layout.dialog, null);
        TextView messageView = view.findViewById(R.id.textView);
        messageView.setText(message);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 将byte[]转换为Drawable
     */
    @Nullable
    public Drawable getIconBitmap(byte[] bytes) {
        // This reverses getIconByte. Null or empty input, an unset appContext or bytes that
        // BitmapFactory cannot decode all yield null.
        if (bytes == null || bytes.length == 0) return null;

        try {
            if (appContext == null) return null;

            // 先解码为Bitmap，再转为Drawable，减少中间转换
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) return null;

            return new BitmapDrawable(appContext.getResources(), bitmap);
        } catch (Exception e) {
            Log.e("CommonUtil", "还原应用图标失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取版本名
     *
     * @return 版本名
     */
    @NonNull
    public String getVerName(Context context) {
        try {
            // Unlike getVersion, this uses the passed context; a missing package gives an empty
            // string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CommonUtil", "获取版本名称失败: " + e.getMessage());
            return "";
        }
    }

    /**
     * Keeps the application context rather than the passed one, so the static field never holds an
     * activity, and builds the handler that the cross-thread helpers post to.
     */
    public void init(Context context) {
        // 保存应用上下文，避免内存泄漏
        appContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Drawable转换为字节数组
     *
     * @param drawable Drawable对象
     * @return 字节数组
     */
    @Nullable
    public byte[] getIconByte(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        try {
            // Drawables without an intrinsic size report -1, which createBitmap rejects, so each
            // side is clamped to at least 1: a -1 by -1 drawable becomes a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(
                    Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the canvas, or the drawable would draw at whatever bounds it
            // already had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the bytes are copied out
            // before the bitmap is recycled below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] iconByte = byteArrayOutputStream.toByteArray();

            // 释放资源，避免内存泄漏
            bitmap.recycle();
            byteArrayOutputStream.close();

            return iconByte;
        } catch (Exception e) {
            Log.e("CommonUtil", "Drawable转换为字节数组失败: " + e.getMessage());
            return null;
        }
    }



    /**
     * 调用分享的方法
     */
    public void share(Context context, String msg) {
        // A null context or empty text does nothing; launch failures are only logged, with no
        // toast.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            Log.e("CommonUtil", "分享失败: " + e.getMessage());
        }
    }



    public void startActivity(Activity activity, Class<?> clazz) {
        if (activity == null || activity.isFinishing()) {
            Log.e("CommonUtil", "启动Activity失败");
            return;
        }

        try {
            Intent intent = new Intent(activity, clazz);
            // setFlags replaces any flags on the intent, leaving only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("CommonUtil", "启动Activity失败: " + e.getMessage());
        }
    }

    /**
     * 通用方法：根据URL打开京东链接
     */
    public void handleRecommendItemUrl(final Activity activity, String url) {
        // The order matters: an exact package-name match goes to openJDAppWithKepler, then a
        // substring test on the raw url picks the Kepler web view, and any other url goes to the
        // browser.
        if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
            return;
        }

        try {
            // 如果是直接打开京东APP的请求
            if ("com.jingdong.app.mall".equals(url)) {
                openJDAppWithKepler(activity);
                return;
            }

            // 检查URL是否可能是京东链接
            boolean isJdLink = url.contains("jd.com") || url.contains("jingdong") || url.contains("jd.hk");

            // This is a plain substring test on the whole url, so a fragment in a path or query
            // also counts.
            if (isJdLink) {
                try {
                    KeplerAttachParameter attachParameter = new KeplerAttachParameter();

                    OpenAppAction listener = new OpenAppAction() {
                        @Override
                        public void onStatus(final int status, String msg) {
                            // No status filter is applied here: every status, success included, is
                            // posted to the main thread as an SdkOpenFailureTask, unlike
                            // handleUrlInContent's listener, which reacts only to nonzero values.
                            mHandler.post(new SdkOpenFailureTask(status, activity, msg));
                        }
                    };

                    // 确保URL格式正确
                    String processedUrl = url;
                    if (!processedUrl.startsWith("http://") && !processedUrl.startsWith("https://")) {
                        processedUrl = "https://" + processedUrl;
                    }

                    // 直接使用Kepler SDK打开链接
                    KeplerApiManager.getWebViewService().openAppWebViewPage(
                            activity,
                            processedUrl,
                            attachParameter,
                            listener
                    );
                } catch (Exception e) {
                    Log.e("CommonUtil", "打开京东链接异常: " + e.getMessage());
                }
            } else {
                // 非京东链接使用默认浏览器打开
                jumpToDefaultBrowser(activity,url);
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "处理URL异常: " + e.getMessage());
        }
    }

    /**
     * 通用方法：从内容文本中提取URL并打开链接
     */
    public void handleUrlInContent(final Activity activity, String msg) {
        // Also rejects destroyed activities, which handleRecommendItemUrl does not check.
        if (TextUtils.isEmpty(msg) || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            // 使用预编译的正则表达式，提高性能
            Matcher matcher = urlPattern.matcher(msg);

            if (matcher.find()) {
                String url = matcher.group();

                // 安全地处理URL
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // 确保URL格式正确
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }

                // 京东链接检查
                if (url.contains("jd.com") || url.contains("jingdong") || url.contains("jd.hk")) {
                    try {
                        KeplerAttachParameter attachParameter = new KeplerAttachParameter();
                        final String jdUrl = url;

                        OpenAppAction listener = new OpenAppAction() {
                            @Override
                            public void onStatus(final int status, String msg) {
                                // Status 0 is left alone; the activity is rechecked when the
                                // callback runs before the same url is handed to the browser.
                                if (status != 0) {
                                    Log.d("CommonUtil", "京东SDK打开失败: " + msg);
                                    // 使用activity作为上下文
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        // SDK打开失败时通过handler改用默认浏览器打开
                                        mHandler.post(() -> {
                                            jumpToDefaultBrowser(activity,jdUrl);
                                        });
                                    }
                                }
                            }
                        };

                        KeplerApiManager.getWebViewService().openAppWebViewPage(
                                activity, url, attachParameter, listener);
                        return;
                    } catch (Exception e){
                        Log.e("CommonUtil", "打开京东链接异常: " + e.getMessage());
                    }

                }

                // 使用默认浏览器打开
                jumpToDefaultBrowser(activity,url);
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "处理URL异常: " + e.getMessage());
        }

    }

    /**
     * 使用默认浏览器打开URL - 统一实现
     */
    public void jumpToDefaultBrowser(Context context, String url) {
        // A null context or empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // 检查URL前缀
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // 使用默认浏览器打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The flag lets a non-activity context start the browser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 确保有应用可以处理此意图
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    // 没有应用可以处理该意图
                    toast("没有可用的浏览器");
                }
            } else {
                // 添加https前缀后再尝试
                jumpToDefaultBrowser(context, "https://" + url);
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "打开浏览器异常: " + e.getMessage());
            toast("打开链接失败，请检查链接格式");
        }
    }

    /**
     * 使用京东Kepler SDK直接打开京东APP或链接
     */
    public void openJDAppWithKepler(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            KeplerAttachParameter attachParameter = new KeplerAttachParameter();

            // This callback only logs nonzero statuses, so this path has no browser fallback.
            KeplerOpenAppFailureLogger callback =
                    new KeplerOpenAppFailureLogger();

            // URL priority: the remote appConfig ad URL when it is non-empty, else the "AD_URL"
            // preference, else the built-in default passed to SPUtils.get.
            String adUrl = null;
            if (DataDeal.getInstance(activity).appConfig != null && !TextUtils.isEmpty(DataDeal.getInstance(activity).appConfig.getAdUrl())) {
                // 使用AppConfig中的链接
                adUrl = DataDeal.getInstance(activity).appConfig.getAdUrl();
                Log.d("CommonUtil", "使用在线配置的京东URL: " + adUrl);
            }
            if(TextUtils.isEmpty(adUrl)){
            // 使用SPUtils存储的广告URL，如果没有则使用默认值
             adUrl = (String) SPUtils.get("AD_URL", "https://u.jd.com/gDUAVIy");
            Log.d("CommonUtil", "使用本地存储的京东URL: " + adUrl);
            }
            KeplerApiManager.getWebViewService().openAppWebViewPage(activity,
                    adUrl, attachParameter, callback);
        } catch (Exception e) {
            Log.e("CommonUtil", "打开京东APP异常: " + e.getMessage());
        }
    }

    
    /**
     * 通过包名打开应用
     *
     * @param activity 上下文
     * @param packageName 要打开的应用包名
     */
    public void openAppByPackageName(Activity activity, String packageName) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(packageName)) {
            return;
        }
        
        try {
            // 检查是否是京东包名
            if ("com.jingdong.app.mall".equals(packageName)) {
                openJDAppWithKepler(activity);
                return;
            }
            
            // 获取PackageManager
            PackageManager packageManager = activity.getPackageManager();
            
            // 尝试获取应用的主Activity Intent
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            
            // A null launch intent means the package is not installed or has no launcher activity,
            // and a toast reports it.
            if (intent != null) {
                // 添加新任务标志，确保应用在新任务栈中启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 启动应用
                activity.startActivity(intent);
            } else {
                // 找不到应用的Intent，可能是应用未安装
                toast("未找到应用，请先安装该应用");
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "打开应用失败: " + e.getMessage());
            toast("打开应用失败，请确认应用已安装");
        }
    }

    public void startActivity(Intent intent) {
        // Starts from appContext rather than an activity, so FLAG_ACTIVITY_NEW_TASK is required;
        // setFlags overwrites any flags the caller put on the intent, and nothing happens before
        // init.
        if (intent == null || appContext == null) {
            return;
        }

        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            Log.e("CommonUtil", "启动Intent失败: " + e.getMessage());
        }
    }
}
