/*
 * Waits for a recommend row's type label to be laid out, then sizes the given icon to fit and sets
 * it as the label's left compound drawable. After that it unregisters itself, so the resizing runs
 * once.
 */
package top.valdevo.sign_forgot.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

public final class CompoundDrawableSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RecommendListAdapter.RecommendViewHolder viewHolder;
    private final Drawable drawable;

    public CompoundDrawableSizer(RecommendListAdapter.RecommendViewHolder viewHolder, Drawable drawable) {
        this.viewHolder = viewHolder;
        this.drawable = drawable;
    }

    @Override
    public void onGlobalLayout() {
        int height = viewHolder.typeView.getHeight();
        // Before the first layout the height is 0, so the call does nothing and the listener stays
        // registered for the next layout pass.
        if (height > 0) {
            float textSize = viewHolder.typeView.getTextSize();
            int maxSize = (int) (textSize * 1.5);
            // The icon is capped at 1.5 times the text size. For example, a height of 40 with a
            // text size of 30 gives a cap of 45, and the icon becomes 40 by 40.
            int finalSize = Math.min(height, maxSize);
            drawable.setBounds(0, 0, finalSize, finalSize);
            viewHolder.typeView.setCompoundDrawables(drawable, null, null, null);
            // Removing itself here means later layout passes leave the size alone.
            viewHolder.typeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
