/*
 * MainDialog subclass holding an APPFragment, a task list and an index into it, all fixed at
 * construction.
 */
package top.valdevo.sign_forgot.dialog;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;

public class DeleteAppDialog extends MainDialog {

    public final APPFragment fragment;
    /**
     * This is the caller's list itself, not a copy, and position is not checked against its size
     * here.
     */
    public final List<TaskBean> tasks;
    public final int position;

    public DeleteAppDialog(APPFragment fragment, ArrayList<TaskBean> tasks, int position) {
        this.fragment = fragment;
        this.tasks = tasks;
        this.position = position;
    }

}
