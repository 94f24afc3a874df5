/*
 * MainDialog subclass holding an APPFragment, the caller's task list and an index into it, all
 * fixed at construction.
 */
package top.valdevo.sign_forgot.dialog;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;

public class ResetAppSignDialog extends MainDialog {


    public final APPFragment fragment;

    public final List<TaskBean> tasks;
    public final int position;

    /**
     * Takes an ArrayList even though the field is typed as List. Position is not range-checked
     * here.
     */
    public ResetAppSignDialog(APPFragment fragment, ArrayList<TaskBean> tasks, int position) {
        this.fragment = fragment;
        this.tasks = tasks;
        this.position = position;
    }

}
