/*
 * Lists app entries, each showing a name, a package name and an icon, and reports a tap on a row
 * through the Click interface. setApps copies the given entries into the adapter's own list and
 * redraws every row. Binding attaches an AppClickListener built from this adapter, the entry and
 * its position, and loads the entry's icon drawable through Glide.
 */
package top.valdevo.sign_forgot.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.listener.AppClickListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.AppBean;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    
    /**
     * Owned by the adapter and never replaced. setApps copies element references into it, so later
     * adding or removing in the caller's list does not change these rows.
     */
    public final ArrayList<AppBean> apps = new ArrayList<>();
    public final Click clickListener;
    
    /**
     * 点击监听器接口
     */
    public interface Click {
        void onAppClick(AppBean appInfo);
    }
    
    public AppAdapter(Click clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public int getItemCount() {
        // apps is final and set at construction, so this always returns its size.
        return Optional.ofNullable(apps).map(List::size).orElse(0);
    }
    
    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(view);
    }
    
    @Override
    public final void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // Unlike the task adapter, there is no range or null check here: position must be a valid
        // index and the entry must not be null.
        AppBean app = this.apps.get(position);

        String appName = app.getAppName();
        holder.nameView.setText(appName);

        String packageName = app.getPackageName();
        holder.packageView.setText(packageName);

        // The position is captured at bind time, so the listener carries the index the row had
        // when it was last bound.
        holder.itemLayout.setOnClickListener(new AppClickListener(this, app, position));

        Drawable appIcon = app.getAppIcon();
        // Loading into iconView through Glide replaces any earlier request on that view, so a
        // recycled row does not end up with the icon of its previous entry.
        Glide.with(holder.itemView)
                .load(appIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iconView);
    }


    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemLayout;
        public final TextView nameView;
        public final TextView packageView;
        public final ImageView iconView;
        
        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_cl);
            nameView = itemView.findViewById(R.id.tv_name);
            packageView = itemView.findViewById(R.id.tv_package);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
    
    public void setApps(List<AppBean> apps) {
        // A null list is ignored and the current rows stay. Otherwise the old rows are cleared
        // first, so the new entries replace them rather than being added after them.
        if (apps != null) {
            this.apps.clear();
            this.apps.addAll(apps);
            notifyDataSetChanged();
        }
    }
}
