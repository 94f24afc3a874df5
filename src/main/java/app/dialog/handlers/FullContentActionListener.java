/*
 * Click handler chosen by action. Action 0 dismisses a FullContentDialog, and any other value
 * calls setFrequency("all") on a RecommendFragment.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.FullContentDialog;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public final class FullContentActionListener implements View.OnClickListener {
    public final View.OnCreateContextMenuListener target;
    /**
     * A value of 0 means dismiss, and every other value takes the RecommendFragment path.
     */
    public final int action;

    /**
     * The target must match the action's type, or the cast in onClick throws.
     */
    public FullContentActionListener(View.OnCreateContextMenuListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((FullContentDialog) target).dismiss();
                break;
            default:
                ((RecommendFragment) target).setFrequency("all");
                break;
        }
    }
}
