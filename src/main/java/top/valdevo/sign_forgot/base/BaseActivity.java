/*
 * Common base for the app's activities. On create, an activity adds itself to
 * AppManager.activityStack and sets a dark-font status bar. On destroy, it closes its loading
 * dialog and removes itself from the stack. Subclasses call setTitleText after setContentView,
 * because the title and back views are looked up in the current layout.
 */
package top.valdevo.sign_forgot.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.view.LoadingDialog;

/**
 * Base of the app's activities: status bar, title text, loading dialog, activity stack.
 */
public class BaseActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same instance that onDestroy removes from the static list.
        AppManager.activityStack.add(this);
        initImmersionBar();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setTitleText(String title) {
        TextView textTitle = findViewById(R.id.text_title);
        if (textTitle != null) {
            textTitle.setText(title);
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            // If the layout has a back icon, tapping it finishes this activity.
            back.setOnClickListener(v -> finish());
        }
    }

    public void showLoadingDialog(String message) {
        // The dialog is created only on the first call and reused after that; the text is set
        // again on every call, so each message shows.
        if (loadingDialog == null) {
            loadingDialog = CommonUtil.INSTANCE.getProgressDialog(this, message);
        }
        ((TextView) loadingDialog.findViewById(R.id.textView)).setText(message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destroy so that a showing dialog is not left attached to
        // the finished window.
        dismissLoadingDialog();
        AppManager.activityStack.remove(this);
        super.onDestroy();
    }
}
