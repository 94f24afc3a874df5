/*
 * Close handler for the full-content dialog, which is dismissed directly rather than through an
 * inner dialog field.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.FullContentDialog;

public final class DismissFullContentListener implements View.OnClickListener {
    public final FullContentDialog dialog;

    public DismissFullContentListener(FullContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
