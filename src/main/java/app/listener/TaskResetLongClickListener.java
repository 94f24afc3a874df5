/*
 * Decides what a long press on a task row does from the task's enabled flag and its date. An
 * enabled task whose date equals today gets a confirmation dialog: its close icon is wired to
 * ResetAppSignCancelListener and its submit button to ResetAppSignClickListener. An enabled task
 * with any other date, or none, is disabled at once, saved through the fragment, redrawn at its
 * position and followed by a widget update request. A disabled task is left unchanged.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.handlers.ResetAppSignCancelListener;
import app.dialog.handlers.ResetAppSignClickListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.ResetAppSignDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class TaskResetLongClickListener implements View.OnLongClickListener {
    public final TaskAdapter adapter;
    public final TaskBean task;
    /**
     * The same index goes to the dialog, to updateTask and to notifyItemChanged.
     */
    public final int position;

    public TaskResetLongClickListener(TaskAdapter adapter, TaskBean task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        APPFragment fragment = adapter.fragment;
        // getDate() is checked for null before equals, so a task without a date falls through to
        // the second branch.
        if (task.isEnabled() && task.getDate() != null && task.getDate().equals(CommonUtil.INSTANCE.getCurrentDay())) {
            // Signed in today: offer to reset the sign-in state
            ResetAppSignDialog dialog = new ResetAppSignDialog(fragment, adapter.tasks, position);
            Fragment dialogFragment = dialog.fragment;
            View contentView = LayoutInflater.from(dialogFragment.getActivity()).inflate(R.layout.dialog_delete_app, null);
            if (dialog.dialog == null) {
                (dialog.dialog = new CustomDialog(dialogFragment.getActivity())).setCustomContent(contentView);
                dialog.dialog.enlargeTitle();
            }
            ((TextView) contentView.findViewById(R.id.title)).setText("\u91cd\u7f6e\u7b7e\u5230\u72b6\u6001");
            contentView.findViewById(R.id.iv_close).setOnClickListener(new ResetAppSignCancelListener(dialog));
            Button button = contentView.findViewById(R.id.btn_submit);
            button.setText("\u91cd\u7f6e");
            ((TextView) contentView.findViewById(R.id.tv_info_1))
                    .setText("\u786e\u5b9a\u8981\u91cd\u7f6e\u8be5APP\u7684\u7b7e\u5230\u72b6\u6001\u5417\uff1f");
            button.setOnClickListener(new ResetAppSignClickListener(dialog));
            // hideButtons() runs after the buttons and texts are set and before show().
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.dialog.hideButtons();
            dialog.dialog.show();
        } else if (task.isEnabled()) {
            task.setEnabled(false);
            fragment.updateTask(task, position);
            adapter.notifyItemChanged(position);
            // The widget refresh needs the activity as context; with the fragment detached the
            // task is still saved and redrawn, but no update is requested.
            if (fragment.getActivity() != null) {
                WidgetUpdateService.requestWidgetUpdate(fragment.getActivity());
            }
        }
        // Returned in every branch, including for disabled tasks, so the long press is consumed
        // and the view does not also fire its click.
        return true;
    }
}
