/*
 * Routes a click by its type code: 0 opens the privacy policy screen from the privacy dialog's
 * activity, and any other value sets the recommend fragment's frequency to weekly. The target is
 * cast to the class its branch expects, so a mismatched pair fails with ClassCastException.
 */
package app.dialog.handlers;

import android.view.View;

import top.valdevo.sign_forgot.dialog.PrivacyDialog;
import top.valdevo.sign_forgot.system.PrivacyActivity;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class PrivacyOrRecommendClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PrivacyOrRecommendClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: // PrivacyDialog
                PrivacyDialog privacyDialog = (PrivacyDialog) target;
                CommonUtil.INSTANCE.startActivity(privacyDialog.activity, PrivacyActivity.class);
                break;
            default: // RecommendFragment
                RecommendFragment fragment = (RecommendFragment) target;
                fragment.setFrequency("weekly");
                break;
        }
    }
}
