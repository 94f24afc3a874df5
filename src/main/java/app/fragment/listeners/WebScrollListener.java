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
            // The tab hides only after the accumulated downward distance exceeds scrollThreshold.
            if ((fragment.scrollDistance += dy) > fragment.scrollThreshold) {
                boolean tabVisible = fragment.isTabVisible;
                if (tabVisible) {
                    WebFragment.BottomTabLayoutController controller = fragment.bottomTabController;
                    if (controller != null && tabVisible) {
                        controller.hide();
                        fragment.isTabVisible = false;
                        fragment.onBottomTabVisibilityChanged(false);
                    }
                }
            }
        } else if (dy < 0 && (fragment.scrollDistance += dy) < -fragment.scrollThreshold) {
            boolean tabVisible = fragment.isTabVisible;
            if (!tabVisible) {
                WebFragment.BottomTabLayoutController controller = fragment.bottomTabController;
                if (controller != null && !tabVisible) {
                    controller.show();
                    fragment.isTabVisible = true;
                    fragment.onBottomTabVisibilityChanged(true);
                }
            }
        }
        int[] lastDy = this.lastDy;
        int previousDy = lastDy[0];
        // scroll direction changed: start counting the distance again
        if (previousDy > 0 && dy < 0 || previousDy < 0 && dy > 0) {
            // Counting restarts on a reversal, e.g. after +30 then -5 the total starts again from
            // zero, not 25.
            fragment.scrollDistance = 0;
        }
        lastDy[0] = dy;
    }

    @Override
    public final void a(int newState, @NonNull RecyclerView recyclerView) {
        // State 0 is idle; distance is cleared when scrolling stops.
        if (newState == 0) {
            fragment.scrollDistance = 0;
        }
    }
}
