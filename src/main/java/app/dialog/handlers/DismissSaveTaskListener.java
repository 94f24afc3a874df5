/*
 * Cancel handler for the save-task dialog. It only closes the wrapped dialog, so no task is built
 * or stored.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.SaveTaskDialog;

public final class DismissSaveTaskListener implements View.OnClickListener {
    public final SaveTaskDialog dialog;

    public DismissSaveTaskListener(SaveTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
