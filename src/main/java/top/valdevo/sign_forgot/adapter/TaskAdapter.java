/*
 * Binds one row per TaskBean. Each row shows the app name, package and icon, and an action label
 * that shows one of three states: disabled, enabled but not yet signed today, or signed today.
 * Each row also holds a nested RecyclerView with its own new TaskDetailsAdapter for the task's
 * detail entries. setTasks sorts the incoming list, copies it into the tasks field and refreshes
 * everything. Click and long-click listeners are rebuilt on every bind with this adapter, the
 * current bean and the current position, and they read the adapter's fields back.
 */
package top.valdevo.sign_forgot.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.fragment.listeners.AppItemClickListener;
import app.listener.TaskEditClickListener;
import app.listener.TaskResetLongClickListener;
import app.listener.TaskRowClickListener;
import app.task.order.TaskComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final APPFragment fragment;
    /**
     * Owned list that backs the rows. setTasks replaces its contents, and the delete dialog
     * receives this same list.
     */
    public final ArrayList<TaskBean> tasks = new ArrayList<>();
    public final onClickListener listener;
    /**
     * Reassigned on every bind, so it holds the details adapter of whichever row was bound last,
     * not of any particular row.
     */
    public TaskDetailsAdapter detailsAdapter;

    public TaskAdapter(APPFragment fragment, AppItemClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new TaskViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // The bean comes from the index RecyclerView supplies, so this index must stay valid for
        // tasks.
        TaskBean taskBean = tasks.get(position);
        SaveAppBean appBean = taskBean.getAppBean();

        String name = appBean.getAppName();
        taskViewHolder.nameView.setText(name);
        taskViewHolder.packageView.setText(appBean.getPackageName());

        // Both branches set alpha, text colour, label and background. A recycled holder must not
        // keep the look of the row it showed before.
        if (!taskBean.isEnabled()) {
            // 应用未激活，加一层灰色遮罩
            taskViewHolder.appLayout.setAlpha(0.6f); // 设置透明度为 60%
            taskViewHolder.nameView.setTextColor(fragment.getResources().getColor(R.color.grey));
            taskViewHolder.goView.setText("未启用");
            taskViewHolder.goView.setTextColor(fragment.getResources().getColor(R.color.grey));
            taskViewHolder.goView.setBackground(fragment.getResources().getDrawable(R.drawable.bg_go_disable_selector));
        } else {
            taskViewHolder.appLayout.setAlpha(1.0f); // 恢复透明度
            taskViewHolder.nameView.setTextColor(fragment.getResources().getColor(R.color.black));
            // 判断是否签到了
            if (taskBean.getDate() == null || !taskBean.getDate().equals(CommonUtil.INSTANCE.getCurrentDay())) {
                taskViewHolder.goView.setText("  前往  ");
                taskViewHolder.goView.setTextColor(fragment.getResources().getColor(R.color.white));
                taskViewHolder.goView.setBackground(fragment.getResources().getDrawable(R.drawable.bg_go_selector));
            } else {
                taskViewHolder.goView.setText("已签到");
                taskViewHolder.goView.setTextColor(fragment.getResources().getColor(R.color.grey));
                taskViewHolder.goView.setBackground(fragment.getResources().getDrawable(R.drawable.bg_go_disable_selector));
            }
        }
        // The position is captured at bind time. The listeners use that value until the row is
        // bound again.
        taskViewHolder.goView.setOnClickListener(new TaskRowClickListener(this, taskBean, position));
        taskViewHolder.goView.setOnLongClickListener(new TaskResetLongClickListener(this, taskBean, position));

        // Tapping the app area goes to the edit listener. A long press on the same area opens the
        // delete dialog set up at the end of this method.
        taskViewHolder.appLayout.setOnClickListener(new TaskEditClickListener(this, taskBean));

        // The Glide request is tied to the item view's lifecycle. It loads whatever getIconBitmap
        // returns for the stored icon, with both source and transformed results cached on disk.
        Glide.with(taskViewHolder.itemView)
                .load(CommonUtil.INSTANCE.getIconBitmap(appBean.getAppIcon()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(taskViewHolder.iconView);

        List<TaskDetailsBean> taskDetailsBeans = taskBean.getTaskDetailsBeans();
        // =====  RecyclerView  =====
        // A fresh layout manager and details adapter are built on every bind, so no inner state
        // survives recycling.
        WrapContentLinearLayoutManager taskDetailsLayoutManager = new WrapContentLinearLayoutManager();
        RecyclerView taskDetails = taskViewHolder.taskList;
        taskDetails.setLayoutManager(taskDetailsLayoutManager);
        detailsAdapter = new TaskDetailsAdapter(fragment);
        taskDetails.setAdapter(detailsAdapter);
        // =====  设置数据  ===== //
        // When the details list is null, the new adapter stays empty, so the inner list is blank
        // rather than showing a previous row's items.
        if (taskDetailsBeans != null) {
            // The adapter was just created, so clear runs on an empty list. addAll then copies the
            // task's entries before the refresh.
            detailsAdapter.items.clear();
            detailsAdapter.items.addAll(taskDetailsBeans);
            detailsAdapter.notifyDataSetChanged();
        }

        // 监听长按来完成删除
        taskViewHolder.appLayout.setOnLongClickListener(new TaskDeleteLongClickListener(this, position));

    }

    /**
     * Null input is ignored. The caller's list is sorted in place (enabled first, then oldest)
     * before copying, so its positions stay those of the rows.
     */
    public final void setTasks(ArrayList<TaskBean> data) {
        if (data == null) return;
        tasks.clear();
        Collections.sort(data, new TaskComparator());
        tasks.addAll(data);
        // A full refresh is used because the whole list may have changed order and length.
        notifyDataSetChanged();
    }

    /**
     * Callback type held by the listener field.
     */
    public interface onClickListener {
        void onItemClick(TaskBean bean);
    }

    /**
     * Looks up the row's views once per inflated layout so that binds can reuse them.
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {

        // app
        public final ConstraintLayout appLayout;
        public final TextView nameView;
        public final TextView packageView;
        public final ImageView iconView;
        // go
        public final TextView goView;
        // list
        public final RecyclerView taskList;

        public TaskViewHolder(View itemView) {
            super(itemView);
            appLayout = itemView.findViewById(R.id.cl_app);
            ConstraintLayout goLayout = itemView.findViewById(R.id.cl_go);
            // app
            nameView = itemView.findViewById(R.id.tv_name);
            packageView = itemView.findViewById(R.id.tv_package);
            iconView = itemView.findViewById(R.id.iv_icon);
            // go
            goView = itemView.findViewById(R.id.tv_go);
            // list
            taskList = itemView.findViewById(R.id.rv_task);
        }
    }

}
