/*
 * Handles agreement to the privacy terms on the welcome screen. It dismisses the dialog, records
 * in preferences that first start is done, and calls initJdSdk when the application is a
 * MyApplication. On Android 13 and later it asks for notification permission if that is not yet
 * held, then lets the welcome activity proceed.
 */
package app.dialog.handlers;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.dialog.PrivacyDialog;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.NotificationPermissionHelper;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * 隐私协议同意按钮点击监听器
 */
public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyAgreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 关闭对话框
        dialog.dialog.dismiss();

        WelcomeActivity activity = dialog.activity;
        // 标记首次启动完成
        SPUtils.put("SP_FIRST_START", "0");

        if (activity.getApplication() instanceof MyApplication) {
            ((MyApplication) activity.getApplication()).initJdSdk();
        }

        // 处理通知权限
        if (!NotificationPermissionHelper.isNotificationPermissionGranted(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationPermissionHelper.isNotificationPermissionGranted(activity)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        100);
            }
            activity.proceed();
        } else {
            activity.proceed();
        }
    }
}
