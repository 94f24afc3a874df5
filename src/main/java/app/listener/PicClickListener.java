/*
 * Click listener that reports the bound item position to the adapter's action listener with action
 * code 0.
 */
package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;

/** 点击监听器（以动作 0 触发动作回调） */
public final class PicClickListener implements View.OnClickListener {
    public final RecommendListAdapter adapter;
    public final int position;

    public PicClickListener(RecommendListAdapter adapter, int position, String url) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecommendListAdapter.OnItemActionListener listener = adapter.actionListener;
        // The listener is read at click time and may be null, in which case the click is ignored.
        if (listener != null) listener.onItemAction(position, 0);
    }
}
