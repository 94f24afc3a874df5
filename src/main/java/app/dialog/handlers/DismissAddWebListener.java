/*
 * Close-button handler for the add-web form. It only dismisses the CustomDialog held by its
 * AddTaskWebDialog and saves nothing.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.AddTaskWebDialog;

public final class DismissAddWebListener implements View.OnClickListener {
    public final AddTaskWebDialog dialog;

    public DismissAddWebListener(AddTaskWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
