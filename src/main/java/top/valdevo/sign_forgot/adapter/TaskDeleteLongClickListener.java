/*
 * Opens the delete-app dialog when a task row is long-pressed. A DeleteAppDialog is built from the
 * adapter's fragment, its task list and the row position captured at bind time. Its CustomDialog
 * is given the inflated dialog_delete_app layout. The close icon and submit button are wired to
 * handlers that receive that DeleteAppDialog, and then the dialog is shown.
 */
package top.valdevo.sign_forgot.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.handlers.ConfirmDeleteAppListener;
import app.dialog.handlers.DismissDeleteAppListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.DeleteAppDialog;

/**
 * 负责任务长按栏目后弹出提示框
 */
public final class TaskDeleteLongClickListener implements View.OnLongClickListener {

    public final TaskAdapter adapter;
    public final int position;

    public TaskDeleteLongClickListener(TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A new DeleteAppDialog is made for each long press, so it carries the position of this
        // row's latest bind.
        DeleteAppDialog deleteAppDialog = new DeleteAppDialog(adapter.fragment, adapter.tasks, position);
        Fragment fragment = deleteAppDialog.fragment;
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_delete_app, null);
        // A CustomDialog is created only when DeleteAppDialog has none yet; only then does the
        // inflated view become its content.
        if (deleteAppDialog.dialog == null) {
            deleteAppDialog.dialog = new CustomDialog(fragment.getActivity());
            deleteAppDialog.dialog.setCustomContent(view);
            deleteAppDialog.dialog.enlargeTitle();
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissDeleteAppListener(deleteAppDialog));
        view.findViewById(R.id.btn_submit).setOnClickListener(new ConfirmDeleteAppListener(deleteAppDialog));
        deleteAppDialog.dialog.setCanceledOnTouchOutside(true);
        // The dialog's own buttons are hidden, because confirm and close come from the custom
        // layout.
        deleteAppDialog.dialog.hideButtons();
        deleteAppDialog.dialog.show();
        // Returning false leaves the long press unconsumed. Android then also runs the view's
        // ordinary click listener when the finger lifts.
        return false;
    }
}
