package top.valdevo.sign_forgot.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * Clickable span for links in add-task content; it opens the URL through the app's handler and
 * draws it red and underlined.
 */
public final class AddTaskUrlSpan extends ClickableSpan {

    public final AddTaskDetailsAdapter adapter;
    public final URLSpan span;

    /**
     * Performs the click action associated with this span.
     */
    @Override
    public void onClick(@NonNull View widget) {
        String url = span.getURL();
        // 内容中的链接
        // The URL is only opened while the activity is live; taps on a finishing or destroyed
        // activity are dropped silently.
        if (adapter.activity != null && !adapter.activity.isFinishing() && !adapter.activity.isDestroyed()) {
            CommonUtil.INSTANCE.handleUrlInContent(adapter.activity, url);
        }
    }

    /**
     * Makes the text red and underlined
     */
    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        BaseActivity activity = adapter.activity;
        // Reads the adapter's activity as the context for the colour lookup; the span has to be
        // drawn while the activity is still set.
        ds.setColor(ContextCompat.getColor(activity, R.color.red));
        //设置超链接下划线
        ds.setUnderlineText(true);
    }

    public AddTaskUrlSpan(AddTaskDetailsAdapter adapter, URLSpan span) {
        this.adapter = adapter;
        this.span = span;
    }
}
