/*
 * Swaps the web action dialog for an edit dialog of the same entry. An EditWebDialog is built from
 * the action dialog's fragment, list and position. Its layout goes into a plain Dialog sized to 85
 * % of the screen width, and the name and URL inputs are prefilled from the dialog's web entry.
 * Submit hands both inputs and their TextInputLayouts to EditWebSubmitListener, and the close icon
 * goes to EditWebActionListener with kind 0.
 */
package app.dialog.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.dialog.EditWebDialog;
import top.valdevo.sign_forgot.dialog.WebActionDialog;

/**
 * "编辑" in the web action dialog: closes it and opens the edit dialog filled with the entry.
 */
public final class WebActionEditListener implements View.OnClickListener {
    public final WebActionDialog dialog;

    public WebActionEditListener(WebActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
        EditWebDialog editDialog = new EditWebDialog(dialog.fragment, dialog.webs, dialog.position);
        FragmentActivity activity = editDialog.fragment.getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_web, null);
        editDialog.dialog = new Dialog(activity);
        editDialog.dialog.setContentView(view);
        Window window = editDialog.dialog.getWindow();
        // getWindow can return null; sizing is then skipped and the dialog keeps its default
        // width.
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Worked example: on a screen 1080 px wide, 1080 × 0.85 = 918 px, and the int cast
            // drops any fraction.
            attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(attributes);
        }
        TextInputEditText nameInput = view.findViewById(R.id.ed_name);
        TextInputEditText urlInput = view.findViewById(R.id.ed_url);
        nameInput.setText(editDialog.web.getName());
        urlInput.setText(editDialog.web.getUrl());
        TextInputLayout tilName = view.findViewById(R.id.til_name);
        TextInputLayout tilUrl = view.findViewById(R.id.til_url);
        view.findViewById(R.id.iv_close).setOnClickListener(new EditWebActionListener(0, editDialog));
        view.findViewById(R.id.btn_submit).setOnClickListener(new EditWebSubmitListener(editDialog, nameInput, urlInput, tilName, tilUrl));
        // A tap outside the dialog closes it without submitting.
        editDialog.dialog.setCanceledOnTouchOutside(true);
        editDialog.dialog.show();
    }
}
