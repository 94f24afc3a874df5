/*
 * Closes the privacy dialog and finishes the welcome activity that showed it, so declining the
 * terms leaves the welcome screen.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.PrivacyDialog;

/**
 * 隐私协议退出按钮点击监听器
 */
public final class PrivacyExitClickListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyExitClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 关闭对话框
        dialog.dialog.dismiss();
        // 结束欢迎页
        dialog.activity.finish();
    }
}
