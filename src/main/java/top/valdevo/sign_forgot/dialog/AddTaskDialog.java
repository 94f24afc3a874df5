/*
 * MainDialog subclass that only keeps the CreateTaskActivity it belongs to, set once at
 * construction.
 */
package top.valdevo.sign_forgot.dialog;

import top.valdevo.sign_forgot.system.CreateTaskActivity;

public class AddTaskDialog extends MainDialog {

    public final CreateTaskActivity activity;

    public AddTaskDialog(CreateTaskActivity activity) {
        this.activity = activity;
    }

}
