/*
 * Touch handler for a text view: a finger lift over a ClickableSpan runs that span's click
 * directly, and every other event goes to the stock link movement method.
 */
package app.listener;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** 自定义点击处理：命中 ClickableSpan 则触发，否则交给系统。 */
public final class ClickableLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is checked, so down and move events are never consumed here and keep
        // their default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point into layout coordinates by removing padding and adding scroll.
            // For example, x 120 with left padding 16 and scrollX 30 gives tvX 134.
            int tvX = x - widget.getTotalPaddingLeft();
            int tvY = y - widget.getTotalPaddingTop();

            tvX += widget.getScrollX();
            tvY += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(tvY);
            int off = layout.getOffsetForHorizontal(line, tvX);

            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

            // When several spans cover the offset, only the first one returned is clicked, and
            // returning true stops the default handler from also acting on the lift.
            if (spans.length != 0) {
                ClickableSpan span = spans[0];
                span.onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
