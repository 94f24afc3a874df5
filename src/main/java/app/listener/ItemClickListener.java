package app.listener;

import top.valdevo.sign_forgot.adapter.TaskImageAdapter;

/**
 * Forwards a click on an image item to the adapter's listener with its position and value.
 */
public final class ItemClickListener implements android.view.View.OnClickListener {
    public final TaskImageAdapter adapter;
    public final int position;
    public final String value;

    public ItemClickListener(TaskImageAdapter adapter, int position, String value) {
        this.adapter = adapter;
        this.position = position;
        this.value = value;
    }

    @Override
    public final void onClick(android.view.View view) {
        TaskImageAdapter.OnItemClickListener listener = adapter.listener;
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onItemClick(position, value);
        }
    }
}
