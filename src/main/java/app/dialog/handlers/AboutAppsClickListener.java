/*
 * Routes a click to one of three actions picked by the type code given at construction: opening
 * the about screen from the privacy dialog's activity, filtering the app list by the search text,
 * or switching the recommend view to a monthly frequency. The target is cast to the class each
 * branch expects, so type and target must be passed as a matching pair.
 */
package app.dialog.handlers;

import android.text.TextUtils;
import android.view.View;

import top.valdevo.sign_forgot.dialog.PrivacyDialog;
import top.valdevo.sign_forgot.system.AboutActivity;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class AboutAppsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AboutAppsClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: // PrivacyDialog
                PrivacyDialog privacyDialog = (PrivacyDialog) target;
                CommonUtil.INSTANCE.startActivity(privacyDialog.activity, AboutActivity.class);
                break;
            case 1: // AppsActivity
                AppsActivity appsActivity = (AppsActivity) target;
                String text = appsActivity.binding.searchEdit.getText().toString();
                // An empty search box leaves the adapter's current list as it is instead of
                // resetting it.
                if (!TextUtils.isEmpty(text)) {
                    appsActivity.adapter.setApps(AppsActivity.filterApps(text, appsActivity.apps));
                }
                break;
            // Any type other than 0 or 1, such as 2, lands here and casts target to
            // RecommendFragment.
            default: // RecommendFragment
                RecommendFragment fragment = (RecommendFragment) target;
                fragment.setFrequency("monthly");
                break;
        }
    }
}
