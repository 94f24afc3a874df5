/*
 * Forwards every checked change of a compound button to UpdateTaskActivity.updateSwitchState with
 * the new value. The button itself is not inspected.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import top.valdevo.sign_forgot.system.UpdateTaskActivity;

public final class UpdateTaskCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UpdateTaskActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSwitchState(isChecked);
    }

    public UpdateTaskCheckListener(UpdateTaskActivity activity) {
        this.activity = activity;
    }
}
