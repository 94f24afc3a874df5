/*
 * Lists the task entries of a single app inside that app's row. Each entry shows its name and,
 * only when it has content, an info label, the content text and a copy icon. A long press removes
 * the entry here and then calls HomeFragment.restoreTask with appIndex and the entry's position,
 * so the entries passed to setData must be in the same order as the fragment's list. setData
 * replaces the contents wholesale, as in the outer adapter.
 */
package top.valdevo.sign_forgot.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;

public class NewTaskDetailsAdapter extends RecyclerView.Adapter<NewTaskDetailsAdapter.ViewHolder> {
    public final HomeFragment fragment;
    public final ArrayList items = new ArrayList<>();;

    /**
     * Position of the owning app in the outer list at the time the outer row was bound; it is
     * final, so the outer adapter creates a new details adapter when this changes.
     */
    public final int appIndex;
    public NewTaskDetailsAdapter(HomeFragment fragment, int appIndex) {
        this.fragment = fragment;
        this.appIndex = appIndex;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    /**
     * 添加数据
     */
    public void setData(List<TaskDetailsBean> list) {
        // A null list keeps the current entries; any other list replaces them all.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull NewTaskDetailsAdapter.ViewHolder holder, int position) {
        TaskDetailsBean taskBean = (TaskDetailsBean) items.get(position);
        holder.nameText.setText(taskBean.getTask_name());
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            // The position is read at the press, so rows removed since this bind are counted;
            // appIndex is renewed when the app row rebinds.
            @Override
            public boolean onLongClick(View v) {
                // Example: with entries 0 to 2, removing 0 sends (appIndex, 0); the entry that was
                // 1 then reports 0 on its next press, so no range rebind is needed.
                int position = holder.getBindingAdapterPosition();
                //1、移除当前数据
                items.remove(position);
                //2、刷新当前项
                notifyItemRemoved(position);
                //3、通知Fragment删除任务
                fragment.restoreTask(appIndex,position);
                return false;
            }
        };
        holder.contentLayout.setOnLongClickListener(longClickListener);
        // TextUtils.isEmpty treats both null and "" as empty.
        if(TextUtils.isEmpty(taskBean.getTask_content())) {
            // Both branches set visibility explicitly because holders are recycled, and a holder
            // that hid these views for one entry may show content for the next.
            holder.infoText.setVisibility(View.GONE);
            holder.detailsText.setVisibility(View.GONE);
            holder.copyView.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.detailsText.setVisibility(View.VISIBLE);
            holder.copyView.setVisibility(View.VISIBLE);
            holder.detailsText.setText(taskBean.getTask_content());
            // Only entries with content get a copy listener; entries without content hide the icon
            // instead.
            holder.copyView.setOnClickListener(new CopyClickListener(this, taskBean, 0));
        }

    }

    @NonNull
    @Override
    public NewTaskDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, without attaching, since RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_details_item, parent, false);
        return new ViewHolder(itemView);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout contentLayout;
        public final TextView nameText;

        public final TextView infoText;
        public final TextView detailsText;
        public final ImageView copyView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ed_name);
            contentLayout=itemView.findViewById(R.id.cl_content);
            infoText = itemView.findViewById(R.id.tv_info_2);
            detailsText=itemView.findViewById(R.id.ed_details);
            copyView=itemView.findViewById(R.id.iv_copy);
        }
    }

}
