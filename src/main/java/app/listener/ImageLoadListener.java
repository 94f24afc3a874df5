/*
 * Glide size callback for the image viewer: once the target's size is known, it hides the holder's
 * progress bar.
 */
package app.listener;

import android.view.View;

import com.bumptech.glide.request.target.SizeReadyCallback;

import top.valdevo.sign_forgot.adapter.ImageViewerAdapter;

public final class ImageLoadListener implements SizeReadyCallback {
    public final ImageViewerAdapter.ImageViewHolder holder;

    public ImageLoadListener(ImageViewerAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSizeReady(int width, int height) {
        // The holder may have no progress bar, so the null check avoids a crash.
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
