/*
 * Click handler chosen by action. Action 0 dismisses an UpdateAppTaskDialog's dialog and serves as
 * the close button of the add-task form. Any other value toggles the controls of an
 * ImageViewerActivity.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.UpdateAppTaskDialog;
import top.valdevo.sign_forgot.system.ImageViewerActivity;

public final class ToggleDetailsListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToggleDetailsListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((UpdateAppTaskDialog) target).dialog.dismiss();
                break;
            default:
                ImageViewerActivity viewer = (ImageViewerActivity) target;
                // A tap on visible controls hides them and a tap on hidden ones shows them.
                if (viewer.controlsView.getVisibility() == View.VISIBLE) {
                    viewer.controlsView.setVisibility(View.GONE);
                    // Only hiding calls onControlsHidden; showing makes no callback.
                    viewer.onControlsHidden();
                } else {
                    // An INVISIBLE view also counts as hidden here, so the tap makes it VISIBLE.
                    viewer.controlsView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
