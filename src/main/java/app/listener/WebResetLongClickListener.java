/*
 * Opens a confirmation dialog on a long press of a web row, whatever the row's state. A
 * ResetWebSignDialog is built from the adapter's fragment, its items list and the pressed
 * position. The inflated content then gets its title, message and button texts. The close icon is
 * wired to ResetWebSignOrCreateTaskListener and the submit button to
 * ResetWebSignOrAddTaskListener.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.handlers.ResetWebSignOrAddTaskListener;
import app.dialog.handlers.ResetWebSignOrCreateTaskListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.WebAdapter;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.ResetWebSignDialog;

public final class WebResetLongClickListener implements View.OnLongClickListener {
    public final WebAdapter adapter;
    public final int position;

    public WebResetLongClickListener(WebAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        ResetWebSignDialog dialog = new ResetWebSignDialog(adapter.fragment, adapter.items, position);
        Fragment dialogFragment = dialog.fragment;
        View contentView = LayoutInflater.from(dialogFragment.getActivity()).inflate(R.layout.dialog_delete_web, null);
        // Only a dialog without one gets a new CustomDialog and enlargeTitle(); an existing one is reused
        // as it stands.
        if (dialog.dialog == null) {
            (dialog.dialog = new CustomDialog(dialogFragment.getActivity())).setCustomContent(contentView);
            dialog.dialog.enlargeTitle();
        }
        ((TextView) contentView.findViewById(R.id.title)).setText("\u91cd\u7f6e\u7b7e\u5230\u72b6\u6001");
        // Both handlers get code 0 and share this one dialog object, which carries the fragment,
        // items list and position given above.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new ResetWebSignOrCreateTaskListener(0, dialog));
        Button button = contentView.findViewById(R.id.btn_submit);
        button.setText("\u91cd\u7f6e");
        ((TextView) contentView.findViewById(R.id.tv_info_1))
                .setText("\u786e\u5b9a\u8981\u91cd\u7f6e\u8be5\u7f51\u9875\u7684\u7b7e\u5230\u72b6\u6001\u5417\uff1f");
        button.setOnClickListener(new ResetWebSignOrAddTaskListener(0, dialog));
        // A touch outside the dialog also cancels it.
        dialog.dialog.setCanceledOnTouchOutside(true);
        // hideButtons() comes after the views are configured and before show().
        dialog.dialog.hideButtons();
        dialog.dialog.show();
        // Returning true consumes the long press so the row's click does not also fire.
        return true;
    }
}
