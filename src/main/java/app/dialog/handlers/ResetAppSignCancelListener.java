/*
 * Backs the cancel button of the app sign-in reset dialog, closing it without changing any task.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.ResetAppSignDialog;

/**
 * App签到重置取消按钮点击监听器
 */
public final class ResetAppSignCancelListener implements View.OnClickListener {
    public final ResetAppSignDialog dialog;

    public ResetAppSignCancelListener(ResetAppSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
