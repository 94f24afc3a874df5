/*
 * Shows a list of image URLs taken from a PicUrlsList, with one ImageView per entry. Each image is
 * loaded by Glide, center-cropped, with a placeholder shown while it loads. Each item click is
 * handled by an ItemClickListener built with this adapter, the position and the URL.
 */
package top.valdevo.sign_forgot.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.listener.ItemClickListener;

import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.PicUrlsList;

public class TaskImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Holds the same list object that was passed to the constructor, so later changes to that list
     * change what is shown.
     */
    public final List<String> urls;
    /**
     * Public and mutable, so outside code assigns the callback after construction.
     */
    public OnItemClickListener listener;

    public TaskImageAdapter(FragmentActivity fragmentActivity, PicUrlsList picUrlsList) {
        this.context = fragmentActivity;
        this.urls = picUrlsList;
    }

    @Override
    public final int getItemCount() {
        // A null list shows no items.
        return urls == null ? 0 : urls.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored activity context rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        String imageUrl = urls.get(position);
        // centerCrop fills the view and trims the overflow. The placeholder shows until loading
        // finishes.
        Glide.with(context).load(imageUrl)
                .apply(new RequestOptions().centerCrop()
                .placeholder(R.mipmap.pic_holdplace)).into(imageViewHolder.imageView);

        // 添加点击事件
        ItemClickListener itemClickListener = new ItemClickListener(this, position, imageUrl);
        imageViewHolder.itemView.setOnClickListener(itemClickListener);

    }

    public interface OnItemClickListener {
        void onItemClick(int position, String imageUrl);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_task_image);
        }

    }

}
