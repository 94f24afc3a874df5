/*
 * Adapter for image clicks inside one list item: it forwards the tapped image index, together with
 * the item position captured at bind time, to the list adapter's action listener.
 */
package app.listener;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.adapter.TaskImageAdapter;

/**
 * 列表内图片条目点击回调转换为外部动作回调：通过 OnItemActionListener 上报条目位置与被点击图片的位置。
 */
public final class TaskImageClickListener implements TaskImageAdapter.OnItemClickListener {
    public final RecommendListAdapter adapter;
    public final int position;

    public TaskImageClickListener(RecommendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(int imagePosition, String imageUrl) {
        RecommendListAdapter.OnItemActionListener listener = adapter.actionListener;
        // The image index goes in as the action code, so the first image reports 0, the same code
        // PicClickListener uses for its click.
        if (listener != null) listener.onItemAction(position, imagePosition);
    }
}
