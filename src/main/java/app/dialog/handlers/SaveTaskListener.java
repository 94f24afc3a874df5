/*
 * Click handler with two uses chosen by action. Action 0 saves a new app task from a
 * SaveTaskDialog, and any other value closes an ImageViewerActivity. Saving builds a TaskBean from
 * the CreateTaskActivity's chosen app, its taskDetails, its frequency and its enabled switch. The
 * task goes to the front of the stored task list, which is written back. The creating activity,
 * every AppsActivity in AppManager's activity stack and the dialog are then closed.
 */
package app.dialog.handlers;

import android.app.Activity;
import android.view.View;

import java.util.List;

import top.valdevo.sign_forgot.base.AppManager;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.db.DBManager;
import top.valdevo.sign_forgot.dialog.SaveTaskDialog;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.system.ImageViewerActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

public final class SaveTaskListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SaveTaskListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SaveTaskDialog dialog = (SaveTaskDialog) target;
                CreateTaskActivity activity = dialog.activity;
                activity.getClass();
                DBManager db = SPUtils.db;
                // The list is read from the database at click time, and the new task is added to
                // this returned list before it is written back whole.
                List<TaskBean> taskList = db.getDataList(TaskBean.class);
                TaskBean task = new TaskBean();
                SaveAppBean appBean = new SaveAppBean();
                appBean.setAppName(activity.appInfo.getAppName());
                appBean.setPackageName(activity.appInfo.getPackageName());
                // The icon is stored as the bytes returned by getIconByte, not as the image
                // object.
                appBean.setAppIcon(CommonUtil.INSTANCE.getIconByte(activity.appInfo.getAppIcon()));
                task.setAppBean(appBean);
                task.setTaskDetailsBeans(activity.taskDetails);
                // The id is the current time in milliseconds written as decimal text.
                task.setId(System.currentTimeMillis() + "");
                task.setFrequency(activity.frequency);
                task.setEnabled(activity.binding.enabledSwitch.isChecked());
                // Index 0 keeps the stored list newest first.
                taskList.add(0, task);
                db.setDataList(taskList);
                activity.finish();
                // The instance is created if missing before activityStack is walked.
                if (AppManager.instance == null) {
                    AppManager.instance = new AppManager();
                }
                // Also close the app picker that led here
                for (Activity openActivity : AppManager.activityStack) {
                    // Only the exact class matches, so subclasses of AppsActivity stay open.
                    if (openActivity.getClass().equals(AppsActivity.class)) {
                        openActivity.finish();
                    }
                }
                dialog.dialog.dismiss();
                break;
            default:
                ((ImageViewerActivity) target).finish();
                break;
        }
    }
}
