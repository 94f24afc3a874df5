/*
 * Re-enables pull-to-refresh whenever the app bar moves; verticalOffset is never read, so every
 * offset change leaves refreshing enabled.
 */
package app.fragment.listeners;

import com.google.android.material.appbar.AppBarLayout;

import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public final class RecommendOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final RecommendFragment fragment;

    public RecommendOffsetListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.binding.refreshLayout.setEnabled(true);
    }
}
