package app.dialog.handlers;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import app.task.order.TaskComparator;
import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.dialog.DeleteAppDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * Removes the chosen task, shows the rest in sorted order, stores them and refreshes the widget.
 */
public final class ConfirmDeleteAppListener implements View.OnClickListener {
    public final DeleteAppDialog dialog;

    public ConfirmDeleteAppListener(DeleteAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DeleteAppDialog deleteDialog = dialog;
        try {
            APPFragment fragment = deleteDialog.fragment;
            int index = deleteDialog.position;
            // A negative position deletes nothing, but the dialog still closes.
            if (index >= 0) {
                ArrayList<TaskBean> taskBeans = fragment.tasks;
                try {
                    // A position past the end is ignored without any message.
                    if (index < taskBeans.size()) {
                        taskBeans.remove(index);
                        TaskAdapter adapter = fragment.adapter;
                        ArrayList<TaskBean> newData = taskBeans;
                        if (newData != null) {
                            // The adapter's list is cleared and refilled from the fragment's list,
                            // so the two hold the same items in the same order.
                            ArrayList<TaskBean> currentData = adapter.tasks;
                            currentData.clear();
                            // The sort runs in place on fragment.tasks, so the sorted order is
                            // also what gets stored.
                            Collections.sort(newData, new TaskComparator());
                            currentData.addAll(newData);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.getClass();
                        }
                        // The stored list is written only after the removal succeeded.
                        SPUtils.db.setDataList(taskBeans);
                        if (fragment.getActivity() != null) {
                            WidgetUpdateService.requestWidgetUpdate(fragment.getActivity());
                        }
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else {
                fragment.getClass();
            }
            deleteDialog.dialog.dismiss();
        } catch (Exception e) {
            CommonUtil.INSTANCE.toast("删除失败，请重试");
        }
    }
}
