/*
 * Pages through full-size images given as a list of URLs, one PhotoView per item. Each bind shows
 * the progress bar and loads the URL with Glide, using full disk caching, a placeholder and a
 * cross-fade. It also hands an ImageLoadListener to getSize on the target, and wires a tap to a
 * fresh ToggleDetailsListener and a long press to an ImageLongClickListener.
 */
package top.valdevo.sign_forgot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.github.chrisbanes.photoview.PhotoView;
import app.dialog.handlers.ToggleDetailsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.listener.ImageLoadListener;
import app.listener.ImageLongClickListener;
import top.valdevo.sign_forgot.R;

/**
 * @brief: 图片浏览适配器
 */
public class ImageViewerAdapter extends RecyclerView.Adapter<ImageViewerAdapter.ImageViewHolder> {

    public final Context context;
    /**
     * The caller's list is kept as given, and a null list counts as zero items.
     */
    public final List<String> urls;

    public ImageViewerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return Optional.ofNullable(urls).map(List::size).orElse(0);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_viewer, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String imageUrl = urls.get(position);
        // The bar is made visible again on every bind because holders are recycled and may have
        // had it hidden for an earlier image.
        holder.progressBar.setVisibility(View.VISIBLE);

        RequestBuilder requestBuilder = Glide.with(context)
            .load(imageUrl)
            .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_cycle));
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        DrawableCrossFadeFactory.Builder crossFadeBuilder = new DrawableCrossFadeFactory.Builder();
        transitionOptions.crossFade(crossFadeBuilder.build());
        requestBuilder
            .transition(transitionOptions)
            .into(holder.photoView)
            .getSize(new ImageLoadListener(holder));

        // The tap coordinates are ignored. Each tap builds a new ToggleDetailsListener with
        // argument 1 and the context, then calls its onClick with the tapped view.
        holder.photoView.setOnPhotoTapListener((view, x, y) -> new ToggleDetailsListener(1, context).onClick(view));
        holder.photoView.setOnLongClickListener(new ImageLongClickListener());

    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;
        public final ProgressBar progressBar;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_image);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
