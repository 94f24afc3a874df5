/*
 * Opens the image viewer when a picture inside a recommend item is tapped, passing that item's
 * picture URLs and the index of the tapped picture.
 */
package app.fragment.listeners;

import android.content.Intent;

import java.util.ArrayList;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.system.ImageViewerActivity;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public final class RecommendImageClickListener implements RecommendListAdapter.OnItemActionListener {
    public final RecommendFragment fragment;

    public RecommendImageClickListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public final void onItemAction(int itemPosition, int imagePosition) {
        // itemPosition indexes filteredBeans, the filtered list, not allBeans.
        RecommendBean bean = fragment.filteredBeans.get(itemPosition);
        Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
        // The URLs are copied into an ArrayList because putStringArrayListExtra takes that type,
        // and they are stored under the key image_list.
        intent.putStringArrayListExtra("image_list", new ArrayList<>(bean.getPicUrls()));
        // imagePosition indexes that URL list and is stored under the key position.
        intent.putExtra("position", imagePosition);
        fragment.startActivity(intent);
    }
}
