/*
 * Submit handler for the add-task form of UpdateTaskActivity. It reads the name and content fields
 * and rejects an empty name with a toast. Otherwise it appends a new TaskDetailsBean to the
 * activity's taskDetails, refills the activity's adapter from that list and dismisses the dialog.
 * Nothing is persisted here.
 */
package app.dialog.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.dialog.UpdateAppTaskDialog;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class UpdateTaskSubmitListener implements View.OnClickListener {
    public final UpdateAppTaskDialog dialog;
    public final EditText nameInput;
    public final EditText detailsInput;

    public UpdateTaskSubmitListener(UpdateAppTaskDialog dialog, EditText editName, EditText editDetails) {
        this.dialog = dialog;
        this.nameInput = editName;
        this.detailsInput = editDetails;
    }

    @Override
    public final void onClick(View view) {
        String taskName = nameInput.getText().toString();
        String taskContent = detailsInput.getText().toString();
        // Only the name is required, and a name of only spaces still passes. Empty content is kept
        // as is. The dialog stays open after the toast for another try.
        if (TextUtils.isEmpty(taskName)) {
            CommonUtil.INSTANCE.toast("请输入任务名称");
            return;
        }
        TaskDetailsBean task = new TaskDetailsBean();
        task.setTask_name(taskName);
        task.setTask_content(taskContent);
        UpdateTaskActivity activity = dialog.activity;
        // The entry goes to the end of the list, and the adapter receives the whole list again
        // instead of a single-row change.
        activity.taskDetails.add(task);
        activity.detailsAdapter.setTasks(activity.taskDetails);
        dialog.dialog.dismiss();
    }
}
