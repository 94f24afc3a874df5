/*
 * MainDialog subclass that only keeps the UpdateTaskActivity it belongs to, also set once at
 * construction.
 */
package top.valdevo.sign_forgot.dialog;

import top.valdevo.sign_forgot.system.UpdateTaskActivity;

public class UpdateTaskDialog extends MainDialog {
    public final UpdateTaskActivity activity;


    public UpdateTaskDialog(UpdateTaskActivity activity) {
        this.activity = activity;
    }

}
