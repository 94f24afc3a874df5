/*
 * Grows a view's relative padding by the system-window insets, mapping left and right to start and
 * end by layout direction, then applies the padding and returns the insets.
 */
package padding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Adds the window insets to the bottom, start and end padding of the view.
 */
public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat insets, @NonNull ViewUtils.RelativePadding relativePadding) {
        // relativePadding is changed in place; its top is applied as passed in, with no inset
        // added.
        relativePadding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRtl =
                ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int insetLeft = insets.getSystemWindowInsetLeft();
        int insetRight = insets.getSystemWindowInsetRight();
        // Example: in RTL with a left inset of 0 and a right inset of 24, start gains 24 and end
        // gains 0.
        relativePadding.start += isRtl ? insetRight : insetLeft;
        relativePadding.end += isRtl ? insetLeft : insetRight;
        // The relative setter is used so start and end follow layout direction when applied.
        ViewCompat.setPaddingRelative(view,
                relativePadding.start,
                relativePadding.top,
                relativePadding.end,
                relativePadding.bottom);
        // Returned unchanged; none of the insets are consumed here.
        return insets;
    }
}
