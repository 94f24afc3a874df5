/*
 * Starts a pull-to-refresh of the recommend list: it rewinds to page 1, flags both the fragment
 * and its adapter as refreshing, redraws the list, keeps the spinner showing and then reloads.
 */
package app.fragment.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;

public final class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecommendFragment fragment;

    public RecommendRefreshListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public final void onRefresh() {
        RecommendFragment fragment = this.fragment;
        fragment.page = 1;
        fragment.isRefreshing = true;
        RecommendListAdapter adapter = fragment.adapter;
        adapter.isRefreshing = true;
        // The redraw comes after the adapter flag is set, so the rows are rebound while
        // isRefreshing is true.
        adapter.notifyDataSetChanged();
        fragment.binding.swipeRefreshLayout.setRefreshing(true);
        fragment.loadData();
    }
}
