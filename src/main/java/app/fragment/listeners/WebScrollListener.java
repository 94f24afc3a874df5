package app.fragment.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.valdevo.sign_forgot.system.fragment.WebFragment;

/**
 * Same hide-on-scroll logic as the app list, applied to WebFragment's bottom tab.
 */
public final class WebScrollListener extends RecyclerView.OnScrollListener {
    public final WebFragment fragment;
    public final int[] lastDy;

    public WebScrollListener(WebFragment webFragment, int[] lastDy) {
        this.fragment = webFragment;
        this.lastDy = lastDy;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        WebFragment fragment = this.fragment;
        if (dy > 0) {
            // The tab hides only after the accumulated downward distance exceeds PAGE_SIZE.
            if ((fragment.scrollTotal += dy) > fragment.PAGE_SIZE) {
                boolean tabVisible = fragment.tabBarVisible;
                if (tabVisible) {
                    WebFragment.BottomTabLayoutController controller = fragment.tabController;
                    if (controller != null && tabVisible) {
                        controller.hideBottomTab();
                        fragment.tabBarVisible = false;
                        fragment.applyBottomPadding(false);
                    }
                }
            }
        } else if (dy < 0 && (fragment.scrollTotal += dy) < -fragment.PAGE_SIZE) {
            boolean tabVisible = fragment.tabBarVisible;
            if (!tabVisible) {
                WebFragment.BottomTabLayoutController controller = fragment.tabController;
                if (controller != null && !tabVisible) {
                    controller.showBottomTab();
                    fragment.tabBarVisible = true;
                    fragment.applyBottomPadding(true);
                }
            }
        }
        int[] lastDy = this.lastDy;
        int previousDy = lastDy[0];
        // scroll direction changed: start counting the distance again
        if (previousDy > 0 && dy < 0 || previousDy < 0 && dy > 0) {
            // Counting restarts on a reversal, e.g. after +30 then -5 the total starts again from
            // zero, not 25.
            fragment.scrollTotal = 0;
        }
        lastDy[0] = dy;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // State 0 is idle; distance is cleared when scrolling stops.
        if (newState == 0) {
            fragment.scrollTotal = 0;
        }
    }
}
