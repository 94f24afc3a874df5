/*
 * Binds one row per saved web page, showing its name and URL. The row shows either a "前往" label or
 * a completed "已签到" label, depending on whether the saved date equals today. setItems sorts the
 * incoming list with WebIdComparator and copies it into items. Click and long-click listeners are
 * rebuilt on each bind with this adapter and the current bean or position. WebLongClickListener
 * reads items back through the adapter.
 */
package top.valdevo.sign_forgot.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ForwardClickListener;
import app.listener.WebIdComparator;
import app.listener.WebItemClickListener;
import app.listener.WebResetLongClickListener;
import app.listener.WebUrlCopyClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

import listener.WebItemListener;

public class WebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final WebFragment fragment;
    /**
     * Owned backing list that only setItems refills; the long-press dialog reads entries from it
     * by position.
     */
    public final ArrayList<WebBean> items = new ArrayList<>();
    public final onClickListener listener;

    public WebAdapter(WebFragment fragment, WebItemListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_item, parent, false);
        return new WebViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WebViewHolder webViewHolder = (WebViewHolder) holder;
        // The row's data comes from the position RecyclerView supplies.
        WebBean webBean = items.get(position);

        String name = webBean.getName();
        webViewHolder.nameView.setText(name);
        webViewHolder.urlView.setText(webBean.getUrl());

        // 判断是否签到了
        boolean isToday = webBean.getDate() != null && webBean.getDate().equals(CommonUtil.INSTANCE.getCurrentDay());

        // Exactly one of the two labels is visible after each bind. Both are set because holders
        // are recycled.
        if (isToday) {
            webViewHolder.goView.setVisibility(View.GONE);
            webViewHolder.goCompletedView.setVisibility(View.VISIBLE);
            webViewHolder.goCompletedView.setText("已签到");
        } else {
            webViewHolder.goCompletedView.setVisibility(View.GONE);
            webViewHolder.goView.setVisibility(View.VISIBLE);
            webViewHolder.goView.setText("  前往  ");
        }

        // Tapping the URL text goes to its own listener, which receives the bean.
        webViewHolder.urlView.setOnClickListener(new WebUrlCopyClickListener(this, webBean));
        webViewHolder.goView.setOnClickListener(new WebItemClickListener(this, webBean, position));
        // ForwardClickListener receives the isToday value computed at this bind along with the
        // holder.
        webViewHolder.goLayout.setOnClickListener(new ForwardClickListener(isToday, webViewHolder));

        // A long press on the app area opens the edit and delete action dialog for this position.
        WebLongClickListener webLongClickListener = new WebLongClickListener(this, position);
        webViewHolder.appLayout.setOnLongClickListener(webLongClickListener);

        // One listener instance is shared by the go area and the go label, so a long press on
        // either does the same thing.
        WebResetLongClickListener resetLongClickListener = new WebResetLongClickListener(this, position);
        webViewHolder.goLayout.setOnLongClickListener(resetLongClickListener);
        webViewHolder.goView.setOnLongClickListener(resetLongClickListener);
    }

    /**
     * A null list is ignored. The caller's list is sorted in place before it is copied, then
     * everything is refreshed.
     */
    public final void setItems(List<WebBean> data) {
        if (data == null) return;
        items.clear();
        Collections.sort(data, new WebIdComparator());
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Callback type held by the listener field.
     */
    public interface onClickListener {
        void onItemClick(WebBean bean, int position);
    }

    /**
     * Looks up the row's views once per inflated layout.
     */
    public static final class WebViewHolder extends RecyclerView.ViewHolder {

        // app
        public final ConstraintLayout appLayout;
        public final TextView nameView;
        public final TextView urlView;
        // go
        public final ConstraintLayout goLayout;
        public final TextView goView;
        public final TextView goCompletedView;

        public WebViewHolder(View itemView) {
            super(itemView);
            appLayout = itemView.findViewById(R.id.cl_app);
            goLayout = itemView.findViewById(R.id.cl_go);
            // app
            nameView = itemView.findViewById(R.id.tv_name);
            urlView = itemView.findViewById(R.id.tv_url);
            // go
            goView = itemView.findViewById(R.id.tv_go);
            goCompletedView = itemView.findViewById(R.id.tv_go_completed);
        }
    }

}
