/*
 * Confirm handler of the delete-app dialog. It removes the task at the dialog's position from
 * APPFragment's tasks, refreshes the adapter and rewrites the stored task list. It also asks
 * WidgetUpdateService for a widget refresh while the fragment still has an activity. The dialog
 * then closes, even when nothing was removed.
 */
package app.dialog.handlers;

import android.view.View;

import java.util.ArrayList;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.dialog.DeleteAppDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class ConfirmDeleteAppListener implements View.OnClickListener {
    public final DeleteAppDialog dialog;

    public ConfirmDeleteAppListener(DeleteAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            APPFragment fragment = dialog.fragment;
            int index = dialog.position;
            // A negative position removes nothing and falls through to the dismiss; for example,
            // position -1 just closes the dialog.
            if (index >= 0) {
                ArrayList<TaskBean> taskBeans = fragment.tasks;
                try {
                    // A position at or past the end is ignored as well, so with 3 tasks only
                    // positions 0 to 2 delete anything.
                    if (index < taskBeans.size()) {
                        taskBeans.remove(index);
                        // The adapter's list is refilled from the fragment's list, which is
                        // sorted in place, so the sorted order is also what gets stored.
                        fragment.adapter.setTasks(taskBeans);
                        SPUtils.db.setDataList(taskBeans);
                        // A fragment detached from its activity skips the widget refresh but keeps
                        // the removal and the stored list.
                        if (fragment.getActivity() != null) {
                            WidgetUpdateService.requestWidgetUpdate(fragment.getActivity());
                        }
                    }
                } catch (Exception err) {
                    // Failures during removal are only logged, so the dismiss below still runs
                    // even if storage was not updated.
                    err.printStackTrace();
                }
            } else {
                // getClass() throws on a null fragment, which sends control to the outer catch
                // instead of the dismiss.
                fragment.getClass();
            }
            dialog.dialog.dismiss();
        } catch (Exception e) {
            // Any exception thrown before the dismiss lands here, for example a null fragment. The
            // dialog then stays open with a retry toast.
            CommonUtil.INSTANCE.toast("删除失败，请重试");
        }
    }
}
