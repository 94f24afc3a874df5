/*
 * Binds the detail entries shown inside one task row. Each entry shows its name, and when its
 * content is not empty it shows the content text, an info label and a copy icon. Web URLs in the
 * content are found with Linkify, and each URLSpan is replaced by a TaskDetailsUrlSpan that draws
 * it red and underlined and opens it through the fragment's activity. SpanClickMethod is installed
 * so that taps reach those spans.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ActionClickListener;

import java.util.ArrayList;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;

public class TaskDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final APPFragment fragment;
    /**
     * TaskAdapter fills this list right after creating the adapter.
     */
    public final ArrayList<TaskDetailsBean> items = new ArrayList<>();

    public TaskDetailsAdapter(APPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_details_item, parent, false);
        return new DetailsViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailsViewHolder detailsViewHolder = (DetailsViewHolder) holder;
        // Out-of-range positions return early and leave the holder's views as they were.
        if (position < 0 || position >= items.size()) return;

        TaskDetailsBean itemBean = items.get(position);
        if (itemBean == null) return;
        detailsViewHolder.nameView.setText(itemBean.getTask_name());
        // Visibility is set in both branches because holders are recycled between entries with and
        // without content.
        if (TextUtils.isEmpty(itemBean.getTask_content())) {
            detailsViewHolder.infoView.setVisibility(View.GONE);
            detailsViewHolder.detailsView.setVisibility(View.GONE);
            detailsViewHolder.copyView.setVisibility(View.GONE);
        } else {
            detailsViewHolder.infoView.setVisibility(View.VISIBLE);
            detailsViewHolder.detailsView.setVisibility(View.VISIBLE);
            detailsViewHolder.copyView.setVisibility(View.VISIBLE);
            detailsViewHolder.detailsView.setText(itemBean.getTask_content());
            // 中间链接
            detailsViewHolder.detailsView.setMovementMethod(new SpanClickMethod());
            // 获取文本中的所有 URL
            Linkify.addLinks(detailsViewHolder.detailsView, Linkify.WEB_URLS);
            // getUrls returns the URLSpans that Linkify just added to the view's text.
            URLSpan[] spans = detailsViewHolder.detailsView.getUrls();
            // The spans are swapped on a separate builder copy, which is then set back as the
            // text.
            SpannableStringBuilder builder = new SpannableStringBuilder(detailsViewHolder.detailsView.getText());
            // Each replacement keeps the original start, end and flags. A URL spanning characters
            // 4 to 19 gets a TaskDetailsUrlSpan over exactly 4 to 19.
            for (URLSpan urlSpan : spans) {
                int start = builder.getSpanStart(urlSpan);
                int end = builder.getSpanEnd(urlSpan);
                int flags = builder.getSpanFlags(urlSpan);
                builder.removeSpan(urlSpan);
                TaskDetailsUrlSpan urlClickSpan = new TaskDetailsUrlSpan(this, urlSpan);
                builder.setSpan(urlClickSpan, start, end, flags);
            }
            detailsViewHolder.detailsView.setText(builder);
            // The copy icon's listener receives the raw content string, not the span-decorated
            // text.
            detailsViewHolder.copyView.setOnClickListener(new ActionClickListener(0, this, itemBean.getTask_content()));
        }
    }

    /**
     * Caches the entry's views once per inflated layout.
     */
    public static final class DetailsViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView infoView;
        public final TextView detailsView;
        public final ImageView copyView;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ed_name);
            ConstraintLayout clContent = itemView.findViewById(R.id.cl_content);
            infoView = itemView.findViewById(R.id.tv_info_2);
            detailsView = itemView.findViewById(R.id.ed_details);
            copyView = itemView.findViewById(R.id.iv_copy);
        }
    }

}
