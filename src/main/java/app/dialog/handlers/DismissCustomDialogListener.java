/*
 * Dismiss handler that closes a CustomDialog on every click, unlike the confirm handler, which
 * checks the enabled flag first.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.CustomDialog;

public final class DismissCustomDialogListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public DismissCustomDialogListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
