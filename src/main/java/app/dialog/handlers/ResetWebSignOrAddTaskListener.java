/*
 * Handles two separate clicks chosen by type code. With 0 it resets a web task's sign-in date,
 * refreshes its row, saves the fragment's web list, requests a widget update when the fragment has
 * an activity, and closes the reset dialog. Any other value treats the target as the task-creation
 * screen and either reports that the task was already added or builds and shows the add-task
 * dialog with its close and submit handlers.
 */
package app.dialog.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.dialog.AddTaskDialog;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.ResetWebSignDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class ResetWebSignOrAddTaskListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ResetWebSignOrAddTaskListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: // ResetWebSignDialog
                ResetWebSignDialog resetDialog = (ResetWebSignDialog) target;
                List<WebBean> list = resetDialog.webs;
                int position = resetDialog.position;
                WebBean web = list.get(position);
                web.setDate(null);
                WebFragment webFragment = resetDialog.fragment;
                webFragment.adapter.notifyItemChanged(position);
                // The fragment's whole webList is written to storage in one call, not just the
                // entry that was reset.
                ArrayList<WebBean> webBeans = webFragment.webList;
                SPUtils.db.setWebList(webBeans);
                // getActivity returns null once the fragment is detached, so the widget request is
                // skipped then instead of being given a null context.
                if (webFragment.getActivity() != null) {
                    WidgetUpdateService.requestWidgetUpdate(webFragment.getActivity());
                }

                CommonUtil.INSTANCE.toast("签到状态已重置");
                resetDialog.dialog.dismiss();
                break;
            default: // CreateTaskActivity
                CreateTaskActivity activity = (CreateTaskActivity) target;
                // An addedFlag of 1 yields only a toast, so a second add dialog never opens.
                if (activity.addedFlag == 1) {
                    CommonUtil.INSTANCE.toast("任务已添加");
                } else {
                    AddTaskDialog addDialog = new AddTaskDialog(activity);
                    CreateTaskActivity owner = addDialog.activity;
                    View content = LayoutInflater.from(owner).inflate(R.layout.dialog_add_task, null);
                    // A dialog is created only when the new AddTaskDialog has none yet, and in
                    // that case the freshly inflated layout becomes its content.
                    if (addDialog.dialog == null) {
                        (addDialog.dialog = new CustomDialog(owner)).setCustomContent(content);
                        addDialog.dialog.enlargeTitle();
                    }
                    // Handlers are bound to views in the inflated layout, so they only take effect
                    // when that layout is the one set as the dialog content above.
                    content.findViewById(R.id.iv_close).setOnClickListener(new DispatchClickListener(0, addDialog));
                    Button submit = content.findViewById(R.id.btn_submit);
                    EditText nameEdit = content.findViewById(R.id.ed_name);
                    EditText detailsEdit = content.findViewById(R.id.ed_details);
                    submit.setOnClickListener(new AddTaskSubmitListener(addDialog, nameEdit, detailsEdit));
                    addDialog.dialog.setCanceledOnTouchOutside(true);
                    addDialog.dialog.hideButtons();
                    addDialog.dialog.show();
                }
                break;
        }
    }
}
