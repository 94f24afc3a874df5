/*
 * MainDialog subclass that only keeps the UpdateTaskActivity it belongs to, set once at
 * construction.
 */
package top.valdevo.sign_forgot.dialog;

import top.valdevo.sign_forgot.system.UpdateTaskActivity;

public class UpdateAppTaskDialog extends MainDialog {

    public final UpdateTaskActivity activity;

    public UpdateAppTaskDialog(UpdateTaskActivity activity) {
        this.activity = activity;
    }
}
