/*
 * Cancel handler for the delete-app dialog. It closes the wrapped dialog without removing any task
 * or touching storage.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.DeleteAppDialog;

public final class DismissDeleteAppListener implements View.OnClickListener {
    public final DeleteAppDialog dialog;

    public DismissDeleteAppListener(DeleteAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
