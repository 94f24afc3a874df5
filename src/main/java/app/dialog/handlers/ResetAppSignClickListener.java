/*
 * Confirms a sign-in reset for one app task. It clears the task's date, refreshes that row, hands
 * the task to the fragment's updateTask, asks for a widget refresh, then shows a toast and closes
 * the dialog.
 */
package app.dialog.handlers;

import android.view.View;

import java.util.List;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.dialog.ResetAppSignDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * App签到重置确定按钮点击监听器
 */
public final class ResetAppSignClickListener implements View.OnClickListener {
    public final ResetAppSignDialog dialog;

    public ResetAppSignClickListener(ResetAppSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 重置任务状态
        List<TaskBean> list = dialog.tasks;
        int position = dialog.position;
        // The dialog's position must be a valid index into its task list, or get throws
        // IndexOutOfBoundsException.
        TaskBean task = list.get(position);
        task.setDate(null);
        APPFragment fragment = dialog.fragment;
        fragment.adapter.notifyItemChanged(position);

        fragment.updateTask(task, position);
        WidgetUpdateService.requestWidgetUpdate(fragment.getActivity());

        // 显示提示并关闭对话框
        CommonUtil.INSTANCE.toast("签到状态已重置");
        dialog.dialog.dismiss();
    }
}
