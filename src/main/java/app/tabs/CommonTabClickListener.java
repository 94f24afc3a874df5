package app.tabs;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab click handler. Clicking the current tab reports a reselect through onTabReselect; clicking
 * another tab switches to it and reports onTabSelect.
 */
public final class CommonTabClickListener implements android.view.View.OnClickListener {
    public final CommonTabLayout tabLayout;

    public CommonTabClickListener(CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(android.view.View view) {
        // Each tab view's tag must hold its Integer position, or this cast fails.
        int position = (int) view.getTag();
        CommonTabLayout layout = this.tabLayout;
        if (layout.mCurrentTab == position) {
            OnTabSelectListener listener = layout.mListener;
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        this.tabLayout.setCurrentTab(position);
        OnTabSelectListener listener = this.tabLayout.mListener;
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }
}
