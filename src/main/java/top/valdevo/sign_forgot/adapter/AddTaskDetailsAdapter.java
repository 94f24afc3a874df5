/*
 * Shows the task detail rows being added, each with a title, a close button and optional content
 * text whose web links become clickable custom spans. setTasks adopts the caller's list as the
 * rows, redraws every row and reports the new count to countListener. Binding fills the title,
 * gives the close button a RemoveTaskClickListener built from this adapter and the holder, and
 * either hides the content views or fills them. When filling them, it links the text's URLs and
 * then swaps each plain URLSpan for an AddTaskUrlSpan over the same characters.
 */
package top.valdevo.sign_forgot.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.listener.RemoveTaskClickListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;

public class AddTaskDetailsAdapter extends RecyclerView.Adapter<AddTaskDetailsAdapter.TaskDetailsHolder> {

    /**
     * setTasks calls this with the size of the list it has just taken.
     */
    public interface OnItemCountChangeListener {
        void onItemCountChanged(int count);
    }

    public final BaseActivity activity;
    public final OnItemCountChangeListener countListener;
    /**
     * Starts as an empty list, so the count is 0 until setTasks runs. It is public and may be
     * replaced or edited from outside, and binding always reads the list currently held.
     */
    public List<TaskDetailsBean> mTasks = new ArrayList<>();

    public AddTaskDetailsAdapter(BaseActivity activity, OnItemCountChangeListener countListener) {
        this.activity = activity;
        this.countListener = countListener;
    }

    @Override
    public int getItemCount() {
        // setTasks never stores null, so this is simply its size; the Optional is only a guard.
        return Optional.ofNullable(mTasks).map(List::size).orElse(0);
    }

    @NonNull
    @Override
    public TaskDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_task_details_item, parent, false);
        return new TaskDetailsHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(@NonNull TaskDetailsHolder holder, int position) {
        // An out-of-range position returns without binding, so a recycled holder keeps the texts
        // and listeners from its earlier row.
        if (position < 0 || position >= this.mTasks.size()) {
            return;
        }
        TaskDetailsBean task = this.mTasks.get(position);
        // A null entry is skipped the same way and leaves the holder's earlier content in place.
        if (task != null) {
            holder.titleView.setText(task.getTask_name());
            // The listener reads the row's position when it is tapped, not here.
            holder.closeButton.setOnClickListener(new RemoveTaskClickListener(this, holder));
            // TextUtils.isEmpty is true for both null and "", and either hides the label and the
            // details. Both branches set visibility because a recycled holder may still carry the
            // other state.
            if (TextUtils.isEmpty(task.getTask_content())) {
                holder.infoView.setVisibility(View.GONE);
                holder.detailsView.setVisibility(View.GONE);
            } else {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.detailsView.setVisibility(View.VISIBLE);
                holder.detailsView.setText(task.getTask_content());

                holder.detailsView.setMovementMethod(new SpanClickMovementMethod());
                // Linkify scans the text for web URLs and attaches a URLSpan to each match, and
                // getUrls then reads those spans back from the view.
                Linkify.addLinks(holder.detailsView, Linkify.WEB_URLS);

                // 获取自动生成的URLSpans
                URLSpan[] urlSpans = holder.detailsView.getUrls();

                // 创建SpannableStringBuilder并替换所有URLSpan
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(holder.detailsView.getText());

                // Start, end and flags are read before removeSpan, because once a span is removed
                // getSpanStart and getSpanEnd return -1 and its range would be lost.
                for (URLSpan urlSpan : urlSpans) {
                    int start = spannableBuilder.getSpanStart(urlSpan);
                    int end = spannableBuilder.getSpanEnd(urlSpan);
                    int flags = spannableBuilder.getSpanFlags(urlSpan);

                    // 移除原始URLSpan
                    spannableBuilder.removeSpan(urlSpan);

                    // 添加自定义AddTaskUrlSpan
                    AddTaskUrlSpan customSpan = new AddTaskUrlSpan(this, urlSpan);

                    // The custom span keeps the same range and flags, so a link covering
                    // characters 6 to 25 stays clickable over exactly those characters.
                    spannableBuilder.setSpan(customSpan, start, end, flags);
                }

                // 应用修改后的文本
                holder.detailsView.setText(spannableBuilder);
            }
        }
    }

    /**
     * The four child views are looked up once when the row is inflated and reused on every later
     * bind of this holder.
     */
    public static final class TaskDetailsHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView infoView;
        public final TextView detailsView;
        public final ImageView closeButton;

        public TaskDetailsHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ed_name);
            infoView = itemView.findViewById(R.id.tv_info_2);
            detailsView = itemView.findViewById(R.id.ed_details);
            closeButton = itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * A null list is ignored and leaves the current rows and count untouched; otherwise the old
     * rows are replaced, not appended to. The list itself is kept, so the caller's list and the
     * rows stay one list: a row removed here is gone from the caller's list too.
     */
    public void setTasks(List<TaskDetailsBean> tasks) {
        if (tasks != null) {
            this.mTasks = tasks;
            // The whole list may have changed, so every row is redrawn rather than a single range.
            notifyDataSetChanged();

            // 通知数量变化
            if (countListener != null) {
                // The count is reported only after the rows are refreshed. A null list returns
                // earlier and sends no count at all.
                countListener.onItemCountChanged(mTasks.size());
            }
        }
    }
}
