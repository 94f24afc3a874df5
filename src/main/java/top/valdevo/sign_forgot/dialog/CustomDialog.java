/*
 * A centered dialog with a title, a text body, a custom content area and a confirm/cancel button
 * bar, all wired up in the constructor. Callers adjust it with hideButtons, setCustomContent and
 * enlargeTitle, and both button listeners are given this dialog.
 */
package top.valdevo.sign_forgot.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.dialog.handlers.ConfirmCustomDialogListener;
import app.dialog.handlers.DismissCustomDialogListener;

import top.valdevo.sign_forgot.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    public LinearLayout buttonsLayout, contentLayout, dividerLayout;
    public TextView contentText, titleText;
    public final boolean enabled = true;

    /**
     * All view fields are filled here from view_custom_dialog, and the submit and cancel views are
     * used at once. Each of these ids must exist in that layout, or a field stays null and a later
     * call on it fails.
     */
    public CustomDialog(@NonNull FragmentActivity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.view_custom_dialog);
        contentText = this.findViewById(R.id.tv_content);
        titleText = this.findViewById(R.id.title);
        TextView submitButton = this.findViewById(R.id.submit);
        submitButton.setOnClickListener(new ConfirmCustomDialogListener(this));
        TextView cancelButton = this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new DismissCustomDialogListener(this));
        contentLayout = this.findViewById(R.id.layout_content);
        buttonsLayout = this.findViewById(R.id.layout_buttons);
        dividerLayout = this.findViewById(R.id.buttons_divider);
        // The window attributes are read, the gravity is changed and the attributes are written
        // back, because a changed params object only takes effect through setAttributes.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);
    }

    /**
     * Hides the divider together with the button bar, so the divider is not left showing on its
     * own.
     */
    public final void hideButtons() {
        buttonsLayout.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the plain text and shows the container. Because removeAllViews runs first, repeated
     * calls swap the view instead of stacking several.
     */
    public final void setCustomContent(@NonNull View view) {
        contentText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public final void enlargeTitle() {
        // setTextSize(float) works in scaled pixels, so this sets 18sp.
        titleText.setTextSize(18f);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Shows the window as not focusable and then clears the flag, so focus only
     * returns after the window is up.
     */
    @Override
    public final void show() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
