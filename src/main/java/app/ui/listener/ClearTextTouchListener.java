/*
 * Turns the right-hand drawable of the apps search field into a clear button. A touch released
 * over it, while the field has text, empties the field and gives the adapter the full apps list
 * again.
 */
package app.ui.listener;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import top.valdevo.sign_forgot.system.AppsActivity;

public final class ClearTextTouchListener implements View.OnTouchListener {
    public final AppsActivity activity;

    public ClearTextTouchListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取TextView，这里注意要判断TextView里有没有图片
        // Index 2 of getCompoundDrawables() is the right-hand drawable; the clear icon sits there.
        Drawable drawable = activity.binding.searchEdit.getCompoundDrawables()[2];
        //如果没有图片就不做任何处理了
        if (drawable == null) return false;
        // Only the release position is checked, so a press that starts elsewhere but lifts over
        // the icon still clears the field.
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        // 计算图片资源的有效区域
        float x = event.getX();
        // The icon's area is the strip that ends at the right padding. For a width of 500, a right
        // padding of 20 and a 48-wide icon, x values above 432 count.
        int width = activity.binding.searchEdit.getWidth()-activity.binding.searchEdit.getPaddingRight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        if ((x > width - intrinsicWidth) && !TextUtils.isEmpty(activity.binding.searchEdit.getText().toString())) {
            activity.binding.searchEdit.setText("");
            activity.adapter.setApps(activity.apps);
        }
        // The event is never consumed, so the field's own touch handling still runs afterwards.
        return false;
    }
}
