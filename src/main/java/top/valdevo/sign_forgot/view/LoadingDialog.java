package top.valdevo.sign_forgot.view;

import android.app.Activity;
import android.app.Dialog;

import top.valdevo.sign_forgot.R;

/**
 * The "please wait" dialog: no frame, not cancelable by touching outside.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity, R.style.progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
