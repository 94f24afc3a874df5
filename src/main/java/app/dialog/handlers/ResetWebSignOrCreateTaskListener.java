/*
 * Handles two clicks by type code: 0 just closes the web sign-in reset dialog, and any other value
 * treats the target as the task-creation screen. There it refuses to save when no task details
 * were added, showing a toast. Otherwise it builds the save-task dialog, wires its close button to
 * dismiss it and its submit button to the save handler, and shows it.
 */
package app.dialog.handlers;

import android.view.LayoutInflater;
import android.view.View;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.ResetWebSignDialog;
import top.valdevo.sign_forgot.dialog.SaveTaskDialog;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class ResetWebSignOrCreateTaskListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ResetWebSignOrCreateTaskListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: // ResetWebSignDialog
                ((ResetWebSignDialog) target).dialog.dismiss();
                break;
            default: // CreateTaskActivity
                CreateTaskActivity activity = (CreateTaskActivity) target;
                // An empty taskDetails list stops here, so the save dialog never opens with
                // nothing in it to save.
                if (activity.taskDetails.size() == 0) {
                    CommonUtil.INSTANCE.toast("还没有添加任务哦~");
                } else {
                    SaveTaskDialog saveDialog = new SaveTaskDialog(activity);
                    CreateTaskActivity owner = saveDialog.activity;
                    View content = LayoutInflater.from(owner).inflate(R.layout.dialog_save_task, null);
                    if (saveDialog.dialog == null) {
                        (saveDialog.dialog = new CustomDialog(owner)).setCustomContent(content);
                        saveDialog.dialog.enlargeTitle();
                    }
                    content.findViewById(R.id.iv_close).setOnClickListener(new DismissSaveTaskListener(saveDialog));
                    content.findViewById(R.id.btn_submit).setOnClickListener(new SaveTaskListener(0, saveDialog));
                    // A touch outside the dialog closes it too, besides the close button.
                    saveDialog.dialog.setCanceledOnTouchOutside(true);
                    // hideButtons must run before show.
                    saveDialog.dialog.hideButtons();
                    saveDialog.dialog.show();
                }
                break;
        }
    }
}
