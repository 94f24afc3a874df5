/*
 * Close handler for an UpdateTaskDialog. It dismisses the wrapped dialog and changes no task data
 * at all.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.UpdateTaskDialog;

public final class DismissUpdateTaskListener implements View.OnClickListener {
    public final UpdateTaskDialog dialog;

    public DismissUpdateTaskListener(UpdateTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
