/*
 * Swaps the web action dialog for a delete confirmation of the same entry. A DeleteWebDialog is
 * built from the action dialog's fragment, list and position. Its layout is then inflated into a
 * CustomDialog, and the close icon and submit button are wired before it is shown.
 */
package app.dialog.handlers;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.DeleteWebDialog;
import top.valdevo.sign_forgot.dialog.WebActionDialog;

/**
 * "删除" in the web action dialog: closes it and asks for confirmation in the delete dialog.
 */
public final class WebActionDeleteListener implements View.OnClickListener {
    public final WebActionDialog dialog;

    public WebActionDeleteListener(WebActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The action dialog is dismissed first, so only the confirmation stays on screen.
        dialog.dialog.dismiss();
        DeleteWebDialog deleteDialog = new DeleteWebDialog(dialog.fragment, dialog.webs, dialog.position);
        FragmentActivity activity = deleteDialog.fragment.getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_web, null);
        deleteDialog.dialog = new CustomDialog(activity);
        deleteDialog.dialog.setCustomContent(view);
        deleteDialog.dialog.enlargeTitle();
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissDeleteWebListener(deleteDialog));
        // Submit goes to DialogActionListener with kind 0, and the close icon goes to
        // DismissDeleteWebListener.
        view.findViewById(R.id.btn_submit).setOnClickListener(new DialogActionListener(0, deleteDialog));
        deleteDialog.dialog.setCanceledOnTouchOutside(true);
        // CustomDialog's own buttons are hidden, so the layout's close icon and submit button are
        // the only controls.
        deleteDialog.dialog.hideButtons();
        deleteDialog.dialog.show();
    }
}
