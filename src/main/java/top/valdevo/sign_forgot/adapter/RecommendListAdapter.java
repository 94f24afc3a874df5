/*
 * Shows the recommendation feed as card rows, followed by at most one extra row that is either a
 * loading indicator or a footer. getItemCount adds that row according to loadingVisible and
 * footerHidden, getItemViewType maps positions past the data to type 1 (loading) or type 2
 * (footer), and onCreateViewHolder inflates the matching layout. A card bind fills the name, sizes
 * a type icon, chooses the single-image or multi-image layout, posts a TextPostRunnable for the
 * content text, picks a jump listener from the URL and type, and renders the frequency and update
 * time.
 */
package top.valdevo.sign_forgot.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.listener.AppJumpClickListener;
import app.listener.NoJumpClickListener;
import app.listener.PicClickListener;
import app.listener.TaskImageClickListener;
import app.listener.TextPostRunnable;
import app.listener.WebJumpClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, the extra last row is the loading row, whatever footerHidden says.
     */
    public boolean loadingVisible = false;
    /**
     * The extra row appears as a footer only when this is false and loadingVisible is false.
     */
    public boolean footerHidden = true;
    /**
     * The caller's list, held by reference. Entries the caller adds or removes become rows once
     * the adapter is notified.
     */
    public final List<RecommendBean> recommends;
    public final RecommendFragment fragment;
    public OnItemActionListener actionListener;

    // 推荐条目ViewHolder类
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        public final TextView taskNameView;
        public final TextView taskContentView;
        public final TextView typeView;
        public final TextView frequencyView;
        public final TextView statusView;
        public final TextView goButton;
        public final RecyclerView imagesRecycler;
        public final ConstraintLayout singleImageLayout;
        public final LinearLayout multiImageLayout;
        public final ImageView singleImageView;
        public final TextView singleContentView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            taskNameView = itemView.findViewById(R.id.tv_task_name);
            taskContentView = itemView.findViewById(R.id.tv_task_content);
            typeView = itemView.findViewById(R.id.tv_type);
            frequencyView = itemView.findViewById(R.id.tv_frequency);
            statusView = itemView.findViewById(R.id.tv_status);
            goButton = itemView.findViewById(R.id.tv_go);
            TextView viewMoreButton = itemView.findViewById(R.id.tv_view_more);
            imagesRecycler = itemView.findViewById(R.id.rv_images);
            singleImageLayout = itemView.findViewById(R.id.cl_single_image_layout);
            multiImageLayout = itemView.findViewById(R.id.ll_multi_image_layout);
            singleImageView = itemView.findViewById(R.id.iv_single_image);
            singleContentView = itemView.findViewById(R.id.tv_single_content);

            // 预配置RecyclerView的横向布局
            imagesRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    // 加载更多ViewHolder类
    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView footerView = itemView.findViewById(R.id.tv_footer);
        }
    }

    @Override
    public int getItemCount() {
        final int baseCount = Optional.ofNullable(recommends).map(List::size).orElse(0);
        // An empty or null list gives zero rows, so neither the loading row nor the footer shows
        // without data. With 10 entries: loadingVisible gives 11, a shown footer gives 11, and
        // otherwise the count is 10.
        if(baseCount<=0){
            return 0;
        }
        if (loadingVisible) {
            return baseCount + 1;
        } else if (!footerHidden) {
            return baseCount + 1;
        } else {
            return baseCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries, positions 0 to 9 are cards and position 10 is loading (1) or footer
        // (2). Position 10 is requested only when getItemCount made room for it.
        if (position<this.recommends.size()) {
            return 0;
        } else if (loadingVisible) {
            return 1;
        } else {
            return 2;
        }
    }

    // 回调接口
    public interface OnItemClickListener {

    }

    // 回调接口
    public interface OnItemActionListener {
        /**
         * Receives a row position and an action code. This class does not define what the action
         * values are.
         */
        void onItemAction(int position, int action);
    }

    public RecommendListAdapter(RecommendFragment fragment, ArrayList<RecommendBean> recommends) {
        this.fragment = fragment;
        this.recommends = recommends;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 match getItemViewType, and any other value falls through to the footer
        // layout. Inflating uses fragment.getActivity(), so the fragment must be attached when
        // rows are created.
        if (viewType == 0) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_sign_recommend, parent, false);
            return new RecommendViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Card and loading rows are bound here. A footer holder matches neither branch and gets no
        // binding.
        if (viewHolder instanceof RecommendViewHolder) {
            if (position < 0 || position >= this.recommends.size()) {
                return;
            }

            RecommendBean recommendBean = this.recommends.get(position);
            // A null entry returns early, so the recycled holder keeps its earlier card content.
            if (recommendBean == null) {
                return;
            }

            RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
            TextView singleContentView = holder.singleContentView;
            ImageView singleImageView = holder.singleImageView;
            TextView taskContentView = holder.taskContentView;
            LinearLayout multiImageLayout = holder.multiImageLayout;
            ConstraintLayout singleImageLayout = holder.singleImageLayout;
            RecyclerView imagesRecycler = holder.imagesRecycler;


            String taskName = recommendBean.getTaskName();
            holder.taskNameView.setText(taskName);

            Drawable iconDrawable;
            // Only a type equal to "APP" gets the iv_appstore icon. Any other type, including
            // null, gets iv_chrome. The same test later decides between the app and web jump
            // listeners.
            if ("APP".equals(recommendBean.getType())) {
                iconDrawable = ContextCompat.getDrawable(this.fragment.getActivity(), R.mipmap.iv_appstore);
            } else {
                iconDrawable = ContextCompat.getDrawable(this.fragment.getActivity(), R.mipmap.iv_chrome);
            }

            if (iconDrawable != null) {
                TextView typeView = holder.typeView;
                float textSize = typeView.getTextSize();
                // Sets a first size of 1.2 times the text size (30 px text gives a 36 px icon)
                // with 8 px padding. After layout, CompoundDrawableSizer resizes the icon to the
                // smaller of the label height and 1.5 times the text size. Each bind registers a
                // new sizer, and each sizer removes itself once it sees a positive height.
                int iconSize = (int) (textSize * 1.2);
                iconDrawable.setBounds(0, 0, iconSize, iconSize);
                typeView.setCompoundDrawablePadding(8);
                typeView.setCompoundDrawables(iconDrawable, null, null, null);
                typeView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new CompoundDrawableSizer(holder, iconDrawable)
                );
            }

            String taskContent = recommendBean.getTaskContent();
            try {
                // Exactly one URL selects the single-image layout. A null list, an empty list or
                // two or more URLs go to the multi-image branch.
                if (recommendBean.getPicUrls()!=null && recommendBean.getPicUrls().size() == 1) {
                    // 👉 单图显示逻辑
                    singleImageLayout.setVisibility(View.VISIBLE);
                    multiImageLayout.setVisibility(View.GONE);

                    String url = recommendBean.getPicUrls().get(0);
                    FragmentActivity activity = this.fragment.getActivity();
                    Glide.with(activity)
                        .load(url)
                        .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.pic_holdplace))
                        .into(singleImageView);

                    // 设置图片点击事件
                    singleImageView.setOnClickListener(new PicClickListener(this, position, url));

                    // 统一的文本显示逻辑
                    singleContentView.setText(taskContent);
                    // Posted so it runs after this bind returns, once the view has taken the text
                    // set just above. It receives the view, the full content and the task name.
                    singleContentView.post(new TextPostRunnable(this, singleContentView, taskContent, taskName));
                } else {
                    // 👉 多图显示逻辑
                    singleImageLayout.setVisibility(View.GONE);
                    multiImageLayout.setVisibility(View.VISIBLE);

                    // 统一的文本显示逻辑
                    taskContentView.setText(taskContent);
                    taskContentView.post(new TextPostRunnable(this, taskContentView, taskContent, taskName));

                    // Within the multi branch, the image strip shows only for two or more URLs,
                    // because exactly one URL took the single branch. A null or empty list hides
                    // it.
                    if (recommendBean.getPicUrls() != null && !recommendBean.getPicUrls().isEmpty()) {
                        imagesRecycler.setVisibility(View.VISIBLE);
                        // A new TaskImageAdapter is built on every bind. Its click listener gets
                        // this adapter and the card's bind-time position.
                        TaskImageAdapter taskImageAdapter = new TaskImageAdapter(this.fragment.getActivity(), recommendBean.getPicUrls());
                        imagesRecycler.setAdapter(taskImageAdapter);
                        taskImageAdapter.listener = new TaskImageClickListener(this, position);
                    } else {
                        imagesRecycler.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception while setting up images falls back to the multi layout with the
                // image strip hidden. Content text set before the failure point stays as it was.
                Log.e("RecommendListAdapter", "设置图片出错: " + e.getMessage());
                singleImageLayout.setVisibility(View.GONE);
                multiImageLayout.setVisibility(View.VISIBLE);
                imagesRecycler.setVisibility(View.GONE);
            }

            // 设置按钮点击事件
            View.OnClickListener jumpListener = TextUtils.isEmpty(recommendBean.getJumpUrl())
                ? new NoJumpClickListener()
                : "APP".equals(recommendBean.getType())
                    ? new AppJumpClickListener(this, recommendBean)
                    : new WebJumpClickListener(this, recommendBean);
            // An empty or null jump URL gets NoJumpClickListener. Otherwise a type of "APP" gets
            // AppJumpClickListener and any other type gets WebJumpClickListener, both built from
            // this adapter and the entry.
            holder.goButton.setOnClickListener(jumpListener);

            String frequency;

            // A null frequency is switched on as "null", so it takes the default and shows nothing.
            switch (String.valueOf(recommendBean.getFrequency())){
                case "DAILY" -> frequency = "每日";
                case "WEEKLY" -> frequency = "每周";
                case "MONTHLY" -> frequency = "每月";
                // A value outside the three known codes, for example "YEARLY", is shown exactly as
                // stored.
                default -> frequency = recommendBean.getFrequency();
            }

            String updateTime = recommendBean.getUpdateTime();

            holder.frequencyView.setText(frequency);
            // The update time is shown after a bullet, and string concatenation turns a null time
            // into the text "null".
            holder.statusView.setText(" •" + updateTime);

        } else if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
        }
    }
}
