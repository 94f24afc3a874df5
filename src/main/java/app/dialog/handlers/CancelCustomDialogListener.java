package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.CustomDialog;

/**
 * Cancel handler that closes only while the dialog's enabled flag is set.
 */
public final class CancelCustomDialogListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CancelCustomDialogListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog customDialog = dialog;
        // When enabled is false the tap does nothing and the dialog stays open.
        if (customDialog.enabled) {
            customDialog.dismiss();
        }
    }
}
