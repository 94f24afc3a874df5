/*
 * Click handler for one task row. A disabled task only gets a toast. An enabled one has its date
 * set to today and saved through the fragment. The row is then redrawn, the adapter's listener is
 * told about the task, and a widget refresh is requested.
 */
package app.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.utils.CommonUtil;

/** 任务行点击：启用校验、更新日期、回调与小组件刷新 */
public final class TaskRowClickListener implements View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskBean task;
    public final int position;

    public TaskRowClickListener(TaskAdapter adapter, TaskBean task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 检查任务是否可用
        if (!task.isEnabled()) {
            CommonUtil.INSTANCE.toast("任务未启用");
            return;
        }
        // The date is set on the shared task object before updateTask, so the saved copy and the
        // redrawn row both show today.
        task.setDate(CommonUtil.INSTANCE.getCurrentDay());
        adapter.fragment.updateTask(task, position);
        adapter.notifyItemChanged(position);
        // The adapter's listener is not null-checked, so it must be set before rows are tapped.
        adapter.listener.onItemClick(task);

        FragmentActivity activity = adapter.fragment.getActivity();
        // The widget refresh needs a context, so it is skipped while the fragment has no activity.
        if (activity != null) {
            WidgetUpdateService.requestWidgetUpdate(activity);
        }
    }
}
