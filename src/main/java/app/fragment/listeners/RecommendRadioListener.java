/*
 * Maps the filter radio buttons to a type string. Only when the type actually changes does it
 * store the type, reset the fragment's state and refilter the data.
 */
package app.fragment.listeners;

import android.widget.RadioGroup;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public final class RecommendRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RecommendFragment fragment;

    public RecommendRadioListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RecommendFragment fragment = this.fragment;
        String type;
        if (checkedId == R.id.radio_all) {
            type = "all";
        } else if (checkedId == R.id.radio_app) {
            type = "app";
        } else {
            // An id outside the three buttons, such as -1 when the group is cleared, returns
            // without touching the filter.
            if (checkedId != R.id.radio_web) {
                return;
            }
            type = "web";
        }
        // Re-selecting the current type runs no reset and no refilter.
        if (!type.equals(fragment.currentType)) {
            fragment.currentType = type;
            fragment.resetState();
            fragment.filterData();
        }
    }
}
