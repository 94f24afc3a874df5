/*
 * Forwards every checked change of a compound button to CreateTaskActivity.updateSwitchState with
 * the new value. The button itself is not inspected.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import top.valdevo.sign_forgot.system.CreateTaskActivity;

public final class CreateTaskCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateTaskActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSwitchState(isChecked);
    }

    public CreateTaskCheckListener(CreateTaskActivity activity) {
        this.activity = activity;
    }
}
