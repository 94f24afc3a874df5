/*
 * Passes each ViewPager2 page selection to ImageViewerActivity.onPageChanged with the selected
 * position, leaving all updates to the activity.
 */
package app.ui.listener;

import androidx.viewpager2.widget.ViewPager2;

import top.valdevo.sign_forgot.system.ImageViewerActivity;

public final class ImagePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ImageViewerActivity activity;

    @Override
    public void onPageSelected(int position) {
        activity.onPageChanged(position);
    }

    public ImagePageChangeCallback(ImageViewerActivity activity) {
        this.activity = activity;
    }
}
