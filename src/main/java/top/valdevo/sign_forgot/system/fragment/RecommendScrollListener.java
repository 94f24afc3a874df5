/*
 * Watches a RecyclerView's scrolling for RecommendFragment, reading and writing that fragment's
 * fields directly. Vertical movement adds up in pendingOffset. Once the total passes
 * scrollThreshold, the bottom tab is hidden on downward travel or shown on upward travel, and the
 * list padding follows. The total resets when scrolling stops or changes direction. On downward
 * scrolls near the end of the list it also requests the next page, setting loading so a second
 * request is not started while one is running.
 */
package top.valdevo.sign_forgot.system.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 推荐页滚动监听器
 * 负责处理RecyclerView的滚动事件，包括底部tab的显示/隐藏和加载更多
 */
public final class RecommendScrollListener extends RecyclerView.OnScrollListener {
    public final RecommendFragment fragment;
    /**
     * One-element array shared with the creator, so the last detected direction can be read
     * outside this listener.
     */
    public final RecommendFragment.ScrollDirection[] directions;
    /**
     * One-element array holding the dy of the previous onScrolled call, kept between calls to
     * detect a reversal.
     */
    public final int[] previousDy;

    public RecommendScrollListener(RecommendFragment fragment,
                                   RecommendFragment.ScrollDirection[] directions,
                                   int[] previousDy) {
        this.fragment = fragment;
        this.directions = directions;
        this.previousDy = previousDy;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当滑动停止时，重置累积的偏移量
            fragment.pendingOffset = 0;
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 检测滚动方向
        if (dy > 0) {
            directions[0] = RecommendFragment.ScrollDirection.DOWN;
            fragment.pendingOffset += dy; // 手指向上滑动时 dy 为正
            // The tab is hidden only after more than scrollThreshold of continuous downward travel,
            // and only if it is currently visible, so small jitters do nothing.
            if (fragment.pendingOffset > fragment.scrollThreshold && fragment.tabLayoutController != null && fragment.bottomTabVisible) {
                fragment.tabLayoutController.hideBottomTab();
                fragment.bottomTabVisible = false;
                fragment.updateListPadding(false); // tab 隐藏 -> 减少底部 padding
            }
        } else if (dy < 0) {
            directions[0] = RecommendFragment.ScrollDirection.UP;
            fragment.pendingOffset += dy; // 手指向下滑动时 dy 为负
            // Mirror of the hide rule: upward travel past -scrollThreshold shows the tab again.
            if (fragment.pendingOffset < -fragment.scrollThreshold && fragment.tabLayoutController != null && !fragment.bottomTabVisible) {
                fragment.tabLayoutController.showBottomTab();
                fragment.bottomTabVisible = true;
                fragment.updateListPadding(true); // tab 显示 -> 增加底部 padding
            }
        }
        // 方向变化时重置累积
        if ((previousDy[0] > 0 && dy < 0) || (previousDy[0] < 0 && dy > 0)) {
            fragment.pendingOffset = 0;
        }
        previousDy[0] = dy;
        // 检测是否需要加载更多
        if (dy <= 0) return;
        if (fragment.loading || !fragment.hasMore) return;
        int firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();
        int totalItem = fragment.layoutManager.getItemCount();
        // Prefetch window: with first visible 10, 6 children and 25 items, 10 + 6 + 5 = 21 < 25,
        // so nothing loads. Once the first visible item reaches 14, the sum reaches 25 and the
        // next page is requested.
        if (firstVisible + fragment.layoutManager.getChildCount() + 5 < totalItem) {
            return;
        }
        if (totalItem <= 0) return;
        if (fragment.loading || !fragment.hasMore) {
            return;
        }
        // Set before the request starts, so later scroll events stop at the loading checks above.
        fragment.loading = true;
        // 显示底部加载占位
        fragment.adapter.loadingVisible = true;
        fragment.adapter.notifyDataSetChanged();
        fragment.currentPage++;
        fragment.loadRecommendList();
    }
}
