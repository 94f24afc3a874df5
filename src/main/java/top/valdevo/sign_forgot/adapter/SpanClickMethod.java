/*
 * Turns a finger lift on a TextView into a click on the clickable span under it, and hands every
 * other touch to LinkMovementMethod. The touch point is moved into text coordinates by taking off
 * the padding and adding the scroll. The Layout then maps that point to a line and a character
 * offset, and the first ClickableSpan at that offset gets the click.
 */
package top.valdevo.sign_forgot.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanClickMethod extends LinkMovementMethod {

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Only ACTION_UP is handled here. Down and move events go straight to the parent class.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 事件触发位置的 x 和 y 坐标
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();

            // 转换为控件内的坐标
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            // 转换为文本中的坐标
            x += textView.getScrollX();
            y += textView.getScrollY();

            // 获取触发位置在文本中的行和偏移
            Layout layout = textView.getLayout();
            // For example, a touch at x=120 with a left padding of 16 and no scroll gives x=104.
            // The offset is the character nearest x=104 on the line that holds y.
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // 遍历 Clickable
            ClickableSpan[] clickableSpans = spannable.getSpans(offset, offset, ClickableSpan.class);
            // When spans overlap, only the first one returned is clicked, and the event is
            // consumed.
            if (clickableSpans.length != 0) {
                clickableSpans[0].onClick(textView);
                return true;
            }
        }
        // Also reached when no span lies at the offset, so the default link handling still runs.
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

}
