/*
 * Runs the app's main screen: a bottom tab bar over a ViewPager2 that cannot be swiped, holding
 * the home fragment, an optional recommend fragment and the settings fragment. onCreate first
 * clears the stored sign-in flag if the saved date is not today and asks for widget updates. It
 * then builds the tab entries and the fragment list in the same order, so tab i maps to page i.
 * Fragments call showBottomTab and hideBottomTab through their controller interfaces, and both
 * share one isAnimating flag so only one slide runs at a time. Leaving the screen takes two back
 * presses.
 */
package top.valdevo.sign_forgot.system;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import app.ui.listener.MainPageChangeCallback;
import app.ui.listener.MainResetTimerTask;
import app.ui.listener.MainTabSelectListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.MyFragmentPagerAdapter;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.bean.TabEntity;
import top.valdevo.sign_forgot.databinding.ActivityMainNewBinding;
import top.valdevo.sign_forgot.service.DailyWidgetUpdateService;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.system.fragment.SettingFragment;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.AlarmPermissionHelper;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.NotificationPermissionHelper;
import top.valdevo.sign_forgot.utils.SPUtils;

public class NewMainActivity extends BaseActivity implements RecommendFragment.BottomTabLayoutController, APPFragment.BottomTabLayoutController, WebFragment.BottomTabLayoutController {

    public ActivityMainNewBinding binding;

    public ArrayList<Fragment> fragments;
    /**
     * Set by the first back press. It is volatile because java.util.Timer runs its task on a
     * background thread, while back presses read the flag on the main thread.
     */
    public volatile boolean exitPending = false;

    /**
     * Both are created in onCreate right after setContentView; showBottomTab and hideBottomTab
     * dereference them without a null check. onDestroy checks for null.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    // 基础资源定义
    public final String[] tabTitles = new String[]{"首页", "推荐", "设置"};

    /**
     * These arrays are indexed in step with tabTitles, and the two-tab layout takes indices 0 and
     * 2 from all three, so their order must stay aligned.
     */
    public final int[] icons_normal = new int[]{
            R.mipmap.tab_home_unselect,
            R.mipmap.tab_contact_unselect,
            R.mipmap.tab_more_unselect
    };

    public final int[] icons_clicked = new int[]{
            R.mipmap.tab_home_select,
            R.mipmap.tab_contact_select,
            R.mipmap.tab_more_select
    };

    // tabEntities在onCreate中填充
    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Also called from onConfigurationChanged, so the bar styling is applied again after a
     * configuration change.
     */
    @Override
    public void initImmersionBar() {
        // 配置沉浸式状态栏
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.transparentNavigationBar();
        bar.statusBarDarkFont(true);
        bar.navigationBarDarkIcon(true);
        bar.init();
    }

    // 添加一个标志来防止重复点击动画
    public boolean isAnimating = false;

    // 静态内部 Handler 类，避免内存泄漏
    public static final class MainHandler extends Handler {
        /**
         * The activity is held weakly, so queued messages do not keep a destroyed activity alive.
         * Messages are dropped once it is cleared; otherwise they go to Handler's default, which
         * does nothing.
         */
        public final WeakReference<NewMainActivity> activityRef;

        public MainHandler(NewMainActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewMainActivity activity = activityRef.get();
            if (activity == null) return;
            super.handleMessage(msg);
        }
    }

    /**
     * Created in the field initializer, so it already exists in onCreate. The second back press
     * removes everything queued on it.
     */
    public final MainHandler mainHandler = new MainHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 记录当前应用渠道信息便于调试
        Log.d("NewMainActivity", "当前应用渠道: normal");

        // onBackPressed
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The first press arms the exit and schedules MainResetTimerTask 2000 ms later. A
                // press while exitPending is still true finishes the activity.
                if (!exitPending) {
                    exitPending = true;
                    CommonUtil.INSTANCE.toast(getString(R.string.exit_app));
                    new Timer().schedule(new MainResetTimerTask(NewMainActivity.this), 2000);
                } else {
                    finish();
                    mainHandler.removeCallbacksAndMessages(null);
                }
            }
        });

        // 初始化时检查日期并更新 Widget
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastDate = (String) SPUtils.get("LastUpdatedDate", "");
        if (!todayDate.equals(lastDate)) {
            Log.d("DailyWidgetUpdateService", "Date changed on app start from " + lastDate + " to " + todayDate);
            // Reset sign-in state when the date has changed
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", todayDate);
            // The request below also runs on every launch, so a new day sends two update requests.
            WidgetUpdateService.requestWidgetUpdate(this); // Update Widget immediately
        }

        // Schedule the daily widget update service
        DailyWidgetUpdateService.scheduleDailyUpdate(this);

        // 另外调用一次更新函数，确保Widget得到更新
        WidgetUpdateService.requestWidgetUpdate(this);

        binding = ActivityMainNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The bar slides back to 0 and down by its own height once it has been laid out.
        showAnimator = ObjectAnimator.ofFloat(binding.tl2, View.TRANSLATION_Y, 0f).setDuration(200);
        hideAnimator = ObjectAnimator.ofFloat(binding.tl2, View.TRANSLATION_Y, 0f).setDuration(200);

        // Posting defers the read until after layout, when getHeight returns the real size. Until
        // then hideAnimator's target is 0, so a hide in that window slides the bar nowhere before
        // setting it GONE.
        binding.tl2.post(() -> {
            // 强制重新测量tabLayout
            binding.tl2.requestLayout();
            binding.tl2.invalidate();
            hideAnimator.setFloatValues(binding.tl2.getHeight());
        });

        // 初始化Fragment
        HomeFragment homeFragment = new HomeFragment();
        RecommendFragment recommendFragment = new RecommendFragment();
        SettingFragment settingFragment = new SettingFragment();

        fragments = new ArrayList<>();

        // 初始化标签页列表 - 根据应用商店检测状态决定是否显示推荐标签页
        boolean shouldShowRecommendTab = false;
        
        // 直接检查AppConfig中的应用商店审核状态
        if (DataDeal.getInstance(this).appConfig != null) {
            AppConfig appConfig = DataDeal.getInstance(this).appConfig;
            
            // Only isAppStoreCheck decides the layout: true leaves the recommend tab out. The
            // store-specific getters feed only the log line.
            boolean appStoreCheck = appConfig.isAppStoreCheck();
            boolean huaweiCheck = appConfig.isHuaweiStoreCheck();
            boolean tencentCheck = appConfig.isTencentStoreCheck();
            boolean googlePlayCheck = appConfig.isGooglePlayCheck();
            
            // 仅在一般审核状态为true时不显示推荐标签页
            shouldShowRecommendTab = !appStoreCheck;
            
            // 记录日志
            Log.d("NewMainActivity", "当前渠道: normal" +
                  ", 是否显示推荐标签页: " + shouldShowRecommendTab +
                  " (一般: " + appConfig.isAppStoreCheck() +
                  ", 华为: " + appConfig.isHuaweiStoreCheck() +
                  ", 腾讯: " + appConfig.isTencentStoreCheck() +
                  ", 谷歌: " + appConfig.isGooglePlayCheck() + ")");
        } else {
            // 如果没有获取到配置，默认不显示推荐标签页
            Log.e("NewMainActivity", "AppConfig为空，默认不显示推荐标签页");
            // With no config loaded, the recommend tab and its fragment are both left out, giving
            // the two-tab layout.
            shouldShowRecommendTab = false;
        }
        
        // 初始化标签页列表
        if (shouldShowRecommendTab) {
            // 显示完整的标签页列表
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], icons_clicked[i], icons_normal[i]));
            }
            fragments.add(homeFragment);
            fragments.add(recommendFragment);
        } else {
            // 只显示首页和设置两个标签页
            tabEntities.add(new TabEntity(tabTitles[0], icons_clicked[0], icons_normal[0])); // 首页
            // The second slot reuses the titles and icons at index 2, so tab 1 maps to the
            // settings page here.
            tabEntities.add(new TabEntity(tabTitles[2], icons_clicked[2], icons_normal[2])); // 设置
            fragments.add(homeFragment);
        }
        
        // 设置页始终添加
        fragments.add(settingFragment);

        // 设置标签页数据
        binding.tl2.setTabData(tabEntities);

        // 仅当选项卡大小为3时添加自定义逻辑
        if (fragments.size() == 3) {
            // 使用索引1来显示红点
            binding.tl2.showDot(1);

            // 调整索引2选项卡的红点大小
            MsgView msgView = binding.tl2.getMsgView(2);
            // Reached only with three tabs, where tab 1 is recommend and tab 2 is settings.
            // getMsgView may return null, hence the check.
            if (msgView != null) {
                // 较小的尺寸 (7.5dp)
                int size = (int) (7.5f * getResources().getDisplayMetrics().density + 0.5f);
                // The cast assumes the badge sits in a RelativeLayout. Equal width and height keep
                // the badge square.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                msgView.setLayoutParams(layoutParams);
            }
        }

        binding.tl2.setOnTabSelectListener(new MainTabSelectListener(this));

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(this, fragments);
        // The adapter gets the same list, so the page count (2 or 3) follows the tab count.
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.registerOnPageChangeCallback(new MainPageChangeCallback(this));

        // Keeps one neighbouring page alive. With swiping off, pages change only through calls
        // from code.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setUserInputEnabled(false);

        // Check and request notification permission
        if (!NotificationPermissionHelper.isNotificationPermissionGranted(this)) {
            Log.d("NewMainActivity", "请求通知权限");
            NotificationPermissionHelper.requestNotificationPermission(this);
        }

        // Check and request exact alarm permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmPermissionHelper.isExactAlarmAllowed(this)) {
            Log.d("NewMainActivity", "请求精确闹钟权限");
            AlarmPermissionHelper.requestExactAlarmPermission(this);
        }
    }


    /**
     * Returns early while a slide is running or when the bar is visible at translation 0. After a
     * hide, the bar is GONE with translationY left at its height, so this check lets the show run.
     */
    @Override
    public void showBottomTab() {
        // 如果正在展示动画或者tab已经显示，则不进行操作
        if (isAnimating || (binding.tl2.getTranslationY() == 0 && binding.tl2.getVisibility() == View.VISIBLE)) {
            return;
        }

        // 取消所有正在进行的动画
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        // 设置动画标志
        isAnimating = true;

        // 设置visibility
        binding.tl2.setVisibility(View.VISIBLE);

        // 创建动画监听器，确保动画完成后重置标志
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                binding.tl2.setVisibility(View.VISIBLE);
                showAnimator.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                showAnimator.removeListener(this);
            }
        };

        // The bar is made visible before starting, so the slide up can be seen. The listener
        // removes itself on end or cancel, so listeners do not pile up on the shared animator.
        showAnimator.addListener(listener);
        showAnimator.start();
    }

    /**
     * Returns early while animating or when the bar is already GONE. GONE is set only in
     * onAnimationEnd below, after the slide finishes.
     */
    @Override
    public void hideBottomTab() {
        // 如果正在展示动画或者tab已经隐藏，则不进行操作
        if (isAnimating || binding.tl2.getVisibility() == View.GONE) {
            return;
        }

        // 取消所有正在进行的动画
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        // 设置动画标志
        isAnimating = true;

        // 创建动画监听器，确保动画完成后重置标志
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                binding.tl2.setVisibility(View.GONE);
                hideAnimator.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                hideAnimator.removeListener(this);
            }
        };

        // Setting GONE when the slide ends takes the bar out of the layout once it has moved off
        // screen.
        hideAnimator.addListener(listener);
        hideAnimator.start();
    }

    /**
     * Index 1 is the recommend tab in the three-tab layout but the settings tab in the two-tab
     * one.
     */
    public void hideMsgTip() {
        binding.tl2.hideMsg(1);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新设置状态栏
        initImmersionBar();
    }

    /**
     * Running slides are cancelled before super, so their listeners stop touching the binding. The
     * null checks cover a destroy before onCreate created the animators.
     */
    @Override
    public void onDestroy() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        super.onDestroy();
    }
}
