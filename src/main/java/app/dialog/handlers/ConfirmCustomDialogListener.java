package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.CustomDialog;

/**
 * Confirm handler that closes only while the dialog's enabled flag is set.
 */
public final class ConfirmCustomDialogListener implements View.OnClickListener {
    /**
     * The enabled flag is read at tap time, so changes made after this listener is set still
     * apply.
     */
    public final CustomDialog dialog;

    public ConfirmCustomDialogListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When enabled is false the tap does nothing and the dialog stays open.
        if (dialog.enabled) {
            dialog.dismiss();
        }
    }
}
