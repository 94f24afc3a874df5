package app.listener;

import android.view.View;

import java.util.List;

import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;

/** 移除任务点击监听器 */
public final class RemoveTaskClickListener implements View.OnClickListener {
    public final AddTaskDetailsAdapter adapter;
    public final int position;

    public RemoveTaskClickListener(AddTaskDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        AddTaskDetailsAdapter.OnItemCountChangeListener l = adapter.countListener;
        List<?> d = adapter.mTasks;
        if (position != -1) {
            try {
                // If the list has already shrunk, the catch refreshes the whole view instead of
                // one row. The count is reported in both cases.
                d.remove(position);
                // 通知该条目已移除
                adapter.notifyItemRangeRemoved(position, 1);
                // Rows after it rebind, so their bound positions move up with them.
                adapter.notifyItemRangeChanged(position, d.size() - position);
                if (l != null) l.onItemCountChanged(d.size());
            } catch (IndexOutOfBoundsException e) {
                // 位置失效时整体刷新
                adapter.notifyDataSetChanged();
                if (l != null) l.onItemCountChanged(d.size());
            }
        }
    }
}
