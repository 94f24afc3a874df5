/*
 * Cancel handler for the delete-web dialog. It closes the wrapped dialog and leaves the web list
 * and storage unchanged.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.DeleteWebDialog;

public final class DismissDeleteWebListener implements View.OnClickListener {
    public final DeleteWebDialog dialog;

    public DismissDeleteWebListener(DeleteWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
