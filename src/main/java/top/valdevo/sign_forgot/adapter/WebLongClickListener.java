/*
 * Opens the action dialog for a web row when it is long-pressed. A WebActionDialog is built from
 * the adapter's fragment, its items and the row position. Its Dialog gets the dialog_web_action
 * layout, a styled window, a subtitle with the page name, and close, edit, delete and cancel
 * handlers that each receive that WebActionDialog. The long press is always consumed, even when no
 * dialog can be shown.
 */
package top.valdevo.sign_forgot.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialog.handlers.DispatchClickListener;
import app.dialog.handlers.DismissWebActionListener;

import app.dialog.handlers.WebActionDeleteListener;
import app.dialog.handlers.WebActionEditListener;

import java.util.ArrayList;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.dialog.WebActionDialog;
import top.valdevo.sign_forgot.system.fragment.WebFragment;

public final class WebLongClickListener implements View.OnLongClickListener {

    public final WebAdapter adapter;
    public final int position;

    public WebLongClickListener(WebAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebFragment fragment = adapter.fragment;
        ArrayList<WebBean> items = adapter.items;
        // The dialog receives the adapter's live items list and the bind-time position.
        WebActionDialog webActionDialog = new WebActionDialog(fragment, items, position);
        FragmentActivity activity = fragment.getActivity();
        // Without an attached activity nothing is shown, but true is still returned.
        if (activity != null) {
            webActionDialog.dialog = new Dialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_web_action, null);
            webActionDialog.dialog.setContentView(view);
            Window window = webActionDialog.dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The width is 85% of the screen width; on a 1080-pixel-wide screen, (int) (1080 *
                // 0.85) = 918 pixels.
                attributes.width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.85);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.dimAmount = 0.6F;
                // FLAG_DIM_BEHIND must be set for dimAmount 0.6 to darken the screen behind the
                // dialog.
                attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.DialogAnimation);
            }
            // The subtitle uses the entry at the bind-time position in the adapter's current
            // items.
            WebBean bean = items.get(position);
            ((TextView) view.findViewById(R.id.tv_dialog_subtitle)).setText("网页：" + bean.getName());
            view.findViewById(R.id.iv_close).setOnClickListener(new DismissWebActionListener(webActionDialog));
            view.findViewById(R.id.btn_edit).setOnClickListener(new WebActionEditListener(webActionDialog));
            view.findViewById(R.id.btn_delete).setOnClickListener(new WebActionDeleteListener(webActionDialog));
            // Cancel is routed through DispatchClickListener with the code 1.
            view.findViewById(R.id.btn_cancel).setOnClickListener(new DispatchClickListener(1, webActionDialog));
            webActionDialog.dialog.setCanceledOnTouchOutside(true);
            webActionDialog.dialog.show();
        }
        // Returning true consumes the long press, so the row's click handling does not also run.
        return true;
    }
}
