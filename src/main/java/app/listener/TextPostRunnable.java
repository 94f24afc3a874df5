/*
 * Runnable that post-processes an item's text view once it has a layout. Text of more than four
 * lines is cut after the fourth line and followed by a clickable "查看更多" that opens the full
 * content. Web URLs are then found with Linkify. Each URLSpan that does not overlap an earlier
 * clickable span is swapped for a UrlClickableSpan. Finally it makes sure the view has a movement
 * method that delivers span clicks.
 */
package app.listener;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.RecommendListAdapter;

/** 文本后处理：测量行数、折叠截断、链接高亮、URL/点击 Span 注册 */
public final class TextPostRunnable implements Runnable {
    public final RecommendListAdapter adapter;
    public final TextView tv;
    public final String fullContent;
    public final String fullTitle;

    public TextPostRunnable(RecommendListAdapter adapter, TextView tv, String fullContent, String fullTitle) {
        this.adapter = adapter;
        this.tv = tv;
        this.fullContent = fullContent;
        this.fullTitle = fullTitle;
    }

    @Override
    public void run() {
        Layout layout = tv.getLayout();
        // Without a layout the line count is unknown, so the view is left exactly as it was.
        if (layout == null) return;

        int lineCount = layout.getLineCount();

        // 检查是否需要显示"查看更多"链接
        if (lineCount > 4) {
            // 找到第4行的结束位置
            int end = layout.getLineEnd(3);
            // Layout offsets are applied to fullContent, so the view must be showing fullContent
            // for the cut to fall at a line end. The check skips the cut when the fourth line
            // already ends the text.
            if (end > 0 && end < fullContent.length()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // For example, a 300-character text whose fourth line ends at 180 becomes the
                // trimmed first 180 characters, "... ", and "查看更多". The link spans then cover just
                // those last four characters.
                builder.append(fullContent.substring(0, end).trim());
                builder.append("... ");

                // 添加"查看更多"链接
                int start = builder.length();
                builder.append("查看更多");
                int linkEnd = builder.length();

                // 设置链接样式和点击事件
                int themeColor =
                        ContextCompat.getColor(tv.getContext(), R.color.theme_color);
                builder.setSpan(
                        new ForegroundColorSpan(themeColor),
                        start,
                        linkEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(
                        new FullContentClickableSpan(adapter, fullTitle, fullContent),
                        start,
                        linkEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv.setText(builder);
                // A movement method is required or the "查看更多" span would never receive the tap.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // 手动处理链接
        CharSequence text = tv.getText();
        final Spannable spannable;
        // A plain string carries no spans, so the copy made for it yields an empty span list.
        if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }

        // 获取现有的 Span
        ClickableSpan[] existingSpans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);

        // Linkify finds web URLs in the view's current text and attaches a URLSpan to each.
        Linkify.addLinks(tv, Linkify.WEB_URLS);

        URLSpan[] urlSpans = tv.getUrls();

        // The copy keeps the same span objects, so the URL spans and the earlier spans can still
        // be located in it by identity.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText());
        for (URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);

            // 移除原始的 URLSpan
            builder.removeSpan(urlSpan);

            // 检查是否与现有 Span 重叠
            boolean overlapping = false;
            for (ClickableSpan existingSpan : existingSpans) {
                int eStart = builder.getSpanStart(existingSpan);
                int eEnd = builder.getSpanEnd(existingSpan);

                // Overlap is when the URL starts inside, ends inside, or wraps the earlier span.
                // For example, a URL at 90–102 against a span at 100–104 matches the second test,
                // because 102 > 100 and 102 ≤ 104.
                if ((start >= eStart && start < eEnd)
                        || (end > eStart && end <= eEnd)
                        || (start <= eStart && end >= eEnd)) {
                    overlapping = true;
                    break;
                }
            }

            if (!overlapping) {
                ClickableSpan customSpan = new UrlClickableSpan(adapter, urlSpan);
                // The original flags are reused so the new span behaves like the URLSpan it
                // replaces.
                builder.setSpan(customSpan, start, end, flags);
            }
        }

        tv.setText(builder);

        // 确保 TextView 支持点击
        if (tv.getMovementMethod() == null || !(tv.getMovementMethod() instanceof LinkMovementMethod)) {
            tv.setMovementMethod(new ClickableLinkMovementMethod());
        }
    }
}
