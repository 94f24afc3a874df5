package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.TaskImageAdapter;

/**
 * Forwards a click on an image item to the adapter's listener with its position and image URL.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TaskImageAdapter adapter;
    public final int position;
    public final String imageUrl;

    public ItemClickListener(TaskImageAdapter adapter, int position, String imageUrl) {
        this.adapter = adapter;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        TaskImageAdapter.OnItemClickListener listener = adapter.listener;
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onItemClick(position, imageUrl);
        }
    }
}
