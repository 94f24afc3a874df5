/*
 * Click handler whose action selects the job. Action 0 dismisses an AddTaskDialog, action 1
 * dismisses a WebActionDialog, and any other value opens the add-task form of an
 * UpdateTaskActivity. The form's close button uses ToggleDetailsListener with action 0. Its submit
 * button uses UpdateTaskSubmitListener, which appends the entered task to the activity's
 * taskDetails.
 */
package app.dialog.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.AddTaskDialog;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.UpdateAppTaskDialog;
import top.valdevo.sign_forgot.dialog.WebActionDialog;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    /**
     * This must be an AddTaskDialog for 0, a WebActionDialog for 1 and an UpdateTaskActivity
     * otherwise, or the cast throws.
     */
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((AddTaskDialog) target).dialog.dismiss();
                break;
            case 1:
                ((WebActionDialog) target).dialog.dismiss();
                break;
            default:
                UpdateTaskActivity activity = (UpdateTaskActivity) target;
                // A taskState of 1 blocks the form and only shows a toast saying the task was
                // already added. Any other value opens the form.
                if (activity.taskState == 1) {
                    CommonUtil.INSTANCE.toast("任务已添加");
                } else {
                    // Build and show the "add task" dialog lazily
                    UpdateAppTaskDialog updateDialog = new UpdateAppTaskDialog(activity);
                    UpdateTaskActivity context = updateDialog.activity;
                    // The dialog's activity serves as context. The view is built on each click, so
                    // repeated taps create new forms.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_task, null);
                    if (updateDialog.dialog == null) {
                        updateDialog.dialog = new CustomDialog(context);
                        updateDialog.dialog.setCustomContent(dialogView);
                        updateDialog.dialog.enlargeTitle();
                    }
                    // Action 0 of ToggleDetailsListener dismisses this dialog's CustomDialog.
                    dialogView.findViewById(R.id.iv_close).setOnClickListener(new ToggleDetailsListener(0, updateDialog));
                    Button submitBtn = dialogView.findViewById(R.id.btn_submit);
                    EditText nameInput = dialogView.findViewById(R.id.ed_name);
                    EditText detailsInput = dialogView.findViewById(R.id.ed_details);
                    submitBtn.setOnClickListener(new UpdateTaskSubmitListener(updateDialog, nameInput, detailsInput));
                    updateDialog.dialog.setCanceledOnTouchOutside(true);
                    updateDialog.dialog.hideButtons();
                    updateDialog.dialog.show();
                }
                break;
        }
    }
}
