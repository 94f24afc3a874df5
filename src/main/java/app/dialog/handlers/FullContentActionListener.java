package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.FullContentDialog;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

/**
 * Action 0 closes the FullContentDialog passed in; any other action sets the RecommendFragment
 * frequency to "all".
 */
public final class FullContentActionListener implements View.OnClickListener {
    public final View.OnCreateContextMenuListener listener;
    public final int action;

    /**
     * The listener must match the action's type, or the cast in onClick throws.
     */
    public FullContentActionListener(View.OnCreateContextMenuListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int id = FullContentDialog.defaultFlag;
                ((FullContentDialog) listener).dismiss();
                break;
            default:
                ((RecommendFragment) listener).setFrequency("all");
                break;
        }
    }
}
