/*
 * Shows one row per saved app task: the app's name, package and stored icon, with a nested list of
 * that app's task entries. setData replaces the whole row list. Each bind builds a fresh
 * NewTaskDetailsAdapter, passing the row position as its app index. A long press on the app area
 * drops the row from items and then calls HomeFragment.restoreTask with the same index, so the
 * fragment's list must stay in the same order as items.
 */
package top.valdevo.sign_forgot.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

public class NewTaskAdapter extends RecyclerView.Adapter<NewTaskAdapter.ViewHolder>{
    /**
     * Supplies resources for the icon, is handed to every nested details adapter, and is told
     * about each deletion.
     */
    public final HomeFragment fragment;

    public final onClickListener clickListener;
    /**
     * Raw list holding TaskBean objects; onBindViewHolder casts each element back.
     */
    public final ArrayList items = new ArrayList<>();;
    public NewTaskAdapter(HomeFragment fragment, onClickListener clickListener) {
        this.fragment = fragment;
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }


    /**
     * 添加数据
     */
    public void setData(List<TaskBean> list) {
        // A null list is ignored and the old rows stay; an empty list clears every row; any other
        // list replaces the rows and redraws them all.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Reassigned on every bind, so it only refers to the adapter of the most recently bound row.
     */
    public NewTaskDetailsAdapter detailsAdapter;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull NewTaskAdapter.ViewHolder holder, int position) {
        // Position is captured by the go listener below; the long press reads the row's current
        // position instead.
        TaskBean taskBean = (TaskBean) items.get(position);
        SaveAppBean appBean =taskBean.getAppBean();
        holder.nameText.setText(appBean.getAppName());
        holder.packageText.setText(appBean.getPackageName());
        holder.goText.setOnClickListener(new GoClickListener(this, taskBean, position, 1));
        byte[] in= appBean.getAppIcon();
        // Expects the bean to hold encoded icon bytes; they are decoded again on every bind.
        Bitmap bmpout=BitmapFactory.decodeByteArray(in, 0, in.length);
        BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(),bmpout);
        // Glide ties the load to the row view, so a recycled holder's earlier request is replaced
        // by this one.
        Glide.with(holder.itemView).load(drawable).into(holder.iconView);
        List<TaskDetailsBean> taskDetailsBeans=taskBean.getTaskDetailsBeans();
        // Each nested list gets its own layout manager, because a LayoutManager can only be
        // attached to one RecyclerView at a time.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(MyApplication.getContext());
        // 设置布局管理器
        holder.taskList.setLayoutManager(layoutManager);

        // 设置适配器
        detailsAdapter = new NewTaskDetailsAdapter(fragment,position);
        holder.taskList.setAdapter(detailsAdapter);
        detailsAdapter.setData(taskDetailsBeans);
        // 定义一个长按监听器，长按时删除该项
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            // The position is read at the press, so rows removed since this bind are counted.
            @Override
            public boolean onLongClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    //1、移除当前数据
                    items.remove(position);
                    //2、刷新当前项
                    notifyItemRemoved(position);
                    // Later rows rebind, so their task lists get their new app index.
                    notifyItemRangeChanged(position, items.size() - position);
                    //3、通知Fragment删除任务
                    fragment.restoreTask(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        };
        holder.appLayout.setOnLongClickListener(longClickListener);
    }


    @NonNull
    @Override
    public NewTaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new NewTaskAdapter.ViewHolder(itemView);
    }
    /**
     * Looks up the row's views once, so each bind only sets data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView packageText;
        public final TextView goText;
        public final ImageView iconView;
        public final ConstraintLayout appLayout;
        public final RecyclerView taskList;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appLayout=itemView.findViewById(R.id.cl_app);
            nameText = itemView.findViewById(R.id.tv_name);
            packageText = itemView.findViewById(R.id.tv_package);
            iconView=itemView.findViewById(R.id.iv_icon);
            goText = itemView.findViewById(R.id.tv_go);
            taskList=itemView.findViewById(R.id.rv_task);
        }
    }

    /**
     * Callback for a task and its row position; the adapter keeps one in clickListener.
     */
    public interface onClickListener {
        void onClick(TaskBean taskBean, int position);
    }
}
