/*
 * Click handler with two uses chosen by action. Action 0 dismisses an EditWebDialog. Any other
 * value expects a RecommendFragment and only shows a toast saying submission is still in
 * development.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.EditWebDialog;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class EditWebActionListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type must match the action, or the cast in onClick throws.
     */
    public final Object target;

    public EditWebActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((EditWebDialog) target).dialog.dismiss();
                break;
            default:
                RecommendFragment fragment = (RecommendFragment) target;
                // Nothing else happens in this branch; the fragment is not used.
                CommonUtil.INSTANCE.toast("投稿功能开发中...");
                break;
        }
    }
}
