package app.fragment.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.valdevo.sign_forgot.system.fragment.APPFragment;

/**
 * Hides the bottom tab after scrolling down past scrollThreshold and shows it after scrolling up
 * past it; distance accumulates per direction in fragment.scrollOffset.
 */
public final class AppScrollListener extends RecyclerView.OnScrollListener {
    public final APPFragment fragment;
    /**
     * One-element array shared with the creator so the previous dy survives between callbacks.
     */
    public final int[] lastDy;

    public AppScrollListener(APPFragment fragment, int[] lastDy) {
        this.fragment = fragment;
        this.lastDy = lastDy;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Accumulates downward distance; the tab hides only once the running total exceeds the
            // threshold, so small jitters do not toggle it.
            if ((fragment.scrollOffset += dy) > fragment.scrollThreshold) {
                if (fragment.tabBarVisible) {
                    APPFragment.BottomTabLayoutController controller = fragment.tabController;
                    // A null controller leaves tabBarVisible unchanged, so the toggle is retried on
                    // the next qualifying scroll.
                    if (controller != null) {
                        controller.hideBottomTab();
                        fragment.tabBarVisible = false;
                        fragment.setListPadding(false);
                    }
                }
            }
        } else if (dy < 0 && (fragment.scrollOffset += dy) < -fragment.scrollThreshold) {
            if (!fragment.tabBarVisible) {
                APPFragment.BottomTabLayoutController controller = fragment.tabController;
                if (controller != null) {
                    controller.showBottomTab();
                    fragment.tabBarVisible = true;
                    fragment.setListPadding(true);
                }
            }
        }
        int previousDy = lastDy[0];
        // scroll direction changed: start counting the distance again
        if (previousDy > 0 && dy < 0 || previousDy < 0 && dy > 0) {
            fragment.scrollOffset = 0;
        }
        lastDy[0] = dy;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // A finished scroll clears the accumulated distance.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scrollOffset = 0;
        }
    }
}
