/*
 * Launcher screen. It starts two view animations, each with a listener given this activity and its
 * animation, then reads the SP_FIRST_START flag. "0" goes straight to proceed; anything else shows
 * the privacy dialog, whose links and buttons are handled by listeners given the dialog holder.
 * proceed requests the configuration, and VersionCallback stores it in DataDeal. The callback may
 * post an update runnable, and on success or failure it opens NewMainActivity and finishes this
 * screen.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;

import app.dialog.handlers.AboutAppsClickListener;
import app.dialog.handlers.PrivacyAgreeClickListener;
import app.dialog.handlers.PrivacyExitClickListener;
import app.dialog.handlers.PrivacyOrRecommendClickListener;
import app.ui.listener.UpdateDownloadRunnable;
import app.ui.listener.WelcomeLeftAnimationListener;
import app.ui.listener.WelcomeRightAnimationListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.bean.VersionInfo;
import top.valdevo.sign_forgot.databinding.ActivityWelcomeBinding;
import top.valdevo.sign_forgot.databinding.DialogPrivacyBinding;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.PrivacyDialog;
import top.valdevo.sign_forgot.http.HttpListener;
import top.valdevo.sign_forgot.http.HttpUtils;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * Launcher: asks for privacy consent on the first start, then reads the app configuration and
 * goes on to the main screen.
 */
public class WelcomeActivity extends BaseActivity {
    public ActivityWelcomeBinding binding;
    public PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Animation left = AnimationUtils.loadAnimation(this, R.anim.float_up_down);
        left.setAnimationListener(new WelcomeLeftAnimationListener(this, left));
        binding.leftView.startAnimation(left);
        Animation right = AnimationUtils.loadAnimation(this, R.anim.float_dots);
        right.setAnimationListener(new WelcomeRightAnimationListener(this, right));
        binding.rightView.startAnimation(right);

        // The default "1" makes a missing flag count as a first start, so only a stored "0" skips
        // the dialog.
        if ("0".equals(SPUtils.get("SP_FIRST_START", "1"))) {
            proceed();
        } else {
            showPrivacyDialog();
        }
    }

    public void showPrivacyDialog() {
        privacyDialog = new PrivacyDialog(this);
        DialogPrivacyBinding dialogBinding = DialogPrivacyBinding.inflate(getLayoutInflater());
        privacyDialog.dialog = new CustomDialog(this);
        privacyDialog.dialog.setCustomContent(dialogBinding.getRoot());
        privacyDialog.dialog.hideButtons();
        // Back presses and outside touches do not close the dialog, so the user has to act on its
        // own views.
        privacyDialog.dialog.setCancelable(false);
        // The link and button listeners all receive privacyDialog, whose dialog field was set just
        // above, so it is ready before any click.
        dialogBinding.scrollView.tvInfo1.setOnClickListener(new PrivacyOrRecommendClickListener(0, privacyDialog));
        dialogBinding.scrollView.tvInfo2.setOnClickListener(new AboutAppsClickListener(0, privacyDialog));
        dialogBinding.btnCancel.setOnClickListener(new PrivacyExitClickListener(privacyDialog));
        dialogBinding.btnSubmit.setOnClickListener(new PrivacyAgreeClickListener(privacyDialog));
        privacyDialog.dialog.show();
    }

    /**
     * Consent is given: fetch the configuration (10 s at most), then open the main screen.
     */
    public void proceed() {
        HttpUtils.getInstance().getCommonSign(new VersionCallback(this), 10);
    }

    /**
     * finish removes the welcome screen, so pressing back on the main screen does not return here.
     */
    public void startMain() {
        CommonUtil.INSTANCE.startActivity(this, NewMainActivity.class);
        finish();
    }

    /**
     * Answer of the configuration request, called off the main thread.
     */
    public static final class VersionCallback implements HttpListener<VersionInfo> {
        /**
         * Held so the callback, running off the main thread, can post work to this activity's UI
         * thread.
         */
        public final WelcomeActivity activity;

        public VersionCallback(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(VersionInfo versionInfo) {
            // VersionInfo carries the same fields as AppConfig (store checks, ad url, version).
            DataDeal.getInstance(activity).appConfig = new Gson().fromJson(new Gson().toJson(versionInfo), AppConfig.class);
            // versionCode arrives as a string and is compared as an int with the installed
            // version: "12" against 11 posts the update runnable, "11" does not.
            if (Integer.parseInt(versionInfo.getVersionCode()) > CommonUtil.getVersion()) {
                activity.runOnUiThread(new UpdateDownloadRunnable(this, versionInfo));
            }
            // Posted after any update runnable, so both run on the UI thread in that order, and
            // the main screen opens whether or not an update was offered.
            activity.runOnUiThread(activity::startMain);
        }

        @Override
        public void failed() {
            // A failed request still opens the main screen and leaves DataDeal's appConfig as it
            // was.
            activity.runOnUiThread(activity::startMain);
        }
    }
}
