package app.listener;

import android.view.View;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;

/** 移除任务点击监听器 */
public final class RemoveTaskClickListener implements View.OnClickListener {
    public final AddTaskDetailsAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public RemoveTaskClickListener(AddTaskDetailsAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        AddTaskDetailsAdapter.OnItemCountChangeListener countListener = adapter.countListener;
        List<?> tasks = adapter.mTasks;
        // Read at the tap, so rows removed since this row was bound are counted; NO_POSITION
        // when the row is no longer in the list.
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            try {
                // If the list has already shrunk, the catch refreshes the whole view instead of
                // one row. The count is reported in both cases.
                tasks.remove(position);
                // 通知该条目已移除
                adapter.notifyItemRangeRemoved(position, 1);
                if (countListener != null) countListener.onItemCountChanged(tasks.size());
            } catch (IndexOutOfBoundsException e) {
                // 位置失效时整体刷新
                adapter.notifyDataSetChanged();
                if (countListener != null) countListener.onItemCountChanged(tasks.size());
            }
        }
    }
}
