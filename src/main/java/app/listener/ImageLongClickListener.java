/*
 * Long-click listener that does nothing but return true, which consumes the long press.
 */
package app.listener;

import android.view.View;

/** 长按监听器（空实现，消费事件） */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public ImageLongClickListener() {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
