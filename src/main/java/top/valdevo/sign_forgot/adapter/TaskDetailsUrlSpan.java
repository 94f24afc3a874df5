package top.valdevo.sign_forgot.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * Clickable span for links in task details; it opens the URL and draws it red and underlined.
 */
public final class TaskDetailsUrlSpan extends ClickableSpan {

    public final TaskDetailsAdapter adapter;
    public final URLSpan span;

    /**
     * Performs the click action associated with this span.
     */
    @Override
    public void onClick(@NonNull View widget) {
        String url = span.getURL();
        // 内容中的链接
        // The URL is opened only while the fragment's activity exists and is not finishing;
        // otherwise the tap does nothing.
        if (adapter.fragment != null && adapter.fragment.getActivity() != null && !adapter.fragment.getActivity().isFinishing()) {
            CommonUtil.INSTANCE.handleUrlInContent(adapter.fragment.getActivity(), url);
        }
    }

    /**
     * Makes the text red and underlined
     */
    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The colour lookup uses the fragment's context, so drawing this span after the fragment
        // is detached could fail.
        Context context = adapter.fragment.requireContext();
        ds.setColor(ContextCompat.getColor(context, R.color.red));
        ds.setUnderlineText(true); //设置超链接下划线
    }

    public TaskDetailsUrlSpan(TaskDetailsAdapter adapter, URLSpan span) {
        this.adapter = adapter;
        this.span = span;
    }
}
