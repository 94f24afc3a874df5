/*
 * Fires the clickable span under the finger when a touch is lifted, and otherwise leaves the event
 * to the standard link movement handling.
 */
package app.dialog.handlers;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 链接触摸处理器
 */
public final class LinkTouchHandler extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates become text-layout coordinates by subtracting the padding and
            // adding the scroll offset, so a tap maps to the right character in a scrolled view.
            final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            final ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // Only the first span at that offset is clicked, and returning true consumes the event
            // so the superclass does not act on it too.
            if (links.length != 0) {
                links[0].onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
