/*
 * Close handler for a WebActionDialog. It dismisses the wrapped dialog and changes nothing else in
 * the list.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.WebActionDialog;

public final class DismissWebActionListener implements View.OnClickListener {
    public final WebActionDialog dialog;

    public DismissWebActionListener(WebActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
