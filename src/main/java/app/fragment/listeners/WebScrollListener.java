/*
 * Hides the web fragment's bottom tab after a run of downward scrolling passes scrollThreshold,
 * and shows it again after an upward run of the same size, switching the list's bottom padding to
 * match. The running distance lives in fragment.scrollTotal.
 */
package app.fragment.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.valdevo.sign_forgot.system.fragment.WebFragment;

public final class WebScrollListener extends RecyclerView.OnScrollListener {
    public final WebFragment fragment;
    /**
     * One-element array holding the previous call's dy, so a change of direction can be detected
     * on the next call.
     */
    public final int[] lastDy;

    public WebScrollListener(WebFragment webFragment, int[] lastDy) {
        this.fragment = webFragment;
        this.lastDy = lastDy;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Example: with a threshold of 100, downward deltas of 60 and then 50 give totals of
            // 60 and 110, so the second call hides the tab.
            if ((fragment.scrollTotal += dy) > fragment.scrollThreshold) {
                if (fragment.tabBarVisible) {
                    WebFragment.BottomTabLayoutController controller = fragment.tabController;
                    if (controller != null) {
                        controller.hideBottomTab();
                        fragment.tabBarVisible = false;
                        fragment.applyBottomPadding(false);
                    }
                }
            }
        } else if (dy < 0 && (fragment.scrollTotal += dy) < -fragment.scrollThreshold) {
            if (!fragment.tabBarVisible) {
                WebFragment.BottomTabLayoutController controller = fragment.tabController;
                if (controller != null) {
                    controller.showBottomTab();
                    fragment.tabBarVisible = true;
                    fragment.applyBottomPadding(true);
                }
            }
        }
        int previousDy = lastDy[0];
        // scroll direction changed: start counting the distance again
        if (previousDy > 0 && dy < 0 || previousDy < 0 && dy > 0) {
            // On a reversal this zeroes the total after the new delta was already added, so the
            // new direction is counted from the next event.
            fragment.scrollTotal = 0;
        }
        lastDy[0] = dy;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Distance is cleared when scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scrollTotal = 0;
        }
    }
}
