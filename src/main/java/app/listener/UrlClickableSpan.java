/*
 * Clickable span that replaces a Linkify URLSpan: a tap sends the span's URL to CommonUtil's
 * recommendation URL handler, and the text is drawn red and underlined.
 */
package app.listener;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.utils.CommonUtil;

/** 自定义 URL 点击处理。 */
public final class UrlClickableSpan extends ClickableSpan {
    public final RecommendListAdapter adapter;
    /**
     * Only its URL is used; the span itself is not attached to the text.
     */
    public final URLSpan urlSpan;

    public UrlClickableSpan(RecommendListAdapter adapter, URLSpan urlSpan) {
        this.adapter = adapter;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(@NonNull View widget) {
        String url = urlSpan.getURL();
        // The whole lookup and dispatch sits in one try, so any exception, whether from getting
        // the activity, checking its state or handling the URL, is logged and not thrown out of
        // the click.
        try {
            Activity activity = adapter.fragment.getActivity();
            // 检查Activity状态，避免在无效状态下执行操作
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // 统一使用 CommonUtil 处理 URL
            CommonUtil.INSTANCE.handleRecommendItemUrl(activity, url);
        } catch (Exception e) {
            Log.e("RecommendListAdapter", "处理URL出错: " + e.getMessage(), e);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is read through the fragment's activity on every redraw of the span.
        ds.setColor(ContextCompat.getColor(adapter.fragment.getActivity(), R.color.red));
        ds.setUnderlineText(true);
    }
}
