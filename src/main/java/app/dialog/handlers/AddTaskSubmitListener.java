/*
 * Submit handler for the add-task form of CreateTaskActivity. It reads the name and content fields
 * and rejects an empty name with a toast. Otherwise it appends a new TaskDetailsBean to the
 * activity's taskDetails list, refills the activity's adapter from that list and dismisses the
 * dialog. Nothing is written to storage here.
 */
package app.dialog.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.dialog.AddTaskDialog;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class AddTaskSubmitListener implements View.OnClickListener {
    public final AddTaskDialog dialog;
    public final EditText nameInput;
    public final EditText detailsInput;

    public AddTaskSubmitListener(AddTaskDialog dialog, EditText nameInput, EditText detailsInput) {
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.detailsInput = detailsInput;
    }

    @Override
    public final void onClick(View view) {
        String taskName = nameInput.getText().toString();
        String taskContent = detailsInput.getText().toString();
        // Only the name is required, and a name of only spaces still passes. Empty content is
        // accepted as is. The dialog stays open after the toast so the user can try again.
        if (TextUtils.isEmpty(taskName)) {
            CommonUtil.INSTANCE.toast("请输入任务名称");
            return;
        }
        TaskDetailsBean task = new TaskDetailsBean();
        task.setTask_name(taskName);
        task.setTask_content(taskContent);
        CreateTaskActivity activity = dialog.activity;
        // The entry goes to the end of the list, and the whole list is handed to the adapter again
        // rather than one insertion being signalled.
        activity.taskDetails.add(task);
        activity.detailsAdapter.setTasks(activity.taskDetails);
        dialog.dialog.dismiss();
    }
}
