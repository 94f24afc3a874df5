/*
 * Turns a click on a sliding tab into a ViewPager page change, then reports it through the
 * layout's OnTabSelectListener. The tab's position comes from its index in the tabs container, not
 * from a tag.
 */
package app.tabs;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public final class SlidingTabClickListener implements android.view.View.OnClickListener {
    public final SlidingTabLayout slidingLayout;

    public SlidingTabClickListener(SlidingTabLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    @Override
    public void onClick(android.view.View view) {
        android.widget.LinearLayout container = this.slidingLayout.mTabsContainer;
        int position = container.indexOfChild(view);
        // A view that is not in the container gives -1 and is ignored.
        if (position == -1) return;
        androidx.viewpager.widget.ViewPager pager = this.slidingLayout.mViewPager;
        // Which tab is selected comes from the pager's current item, not from a field on the
        // layout.
        if (pager.getCurrentItem() == position) {
            OnTabSelectListener listener = this.slidingLayout.mListener;
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // With mSnapOnTabClick set, the pager jumps without scrolling; otherwise the one-argument
        // setCurrentItem uses the pager's default smooth scroll.
        if (this.slidingLayout.mSnapOnTabClick) {
            this.slidingLayout.mViewPager.setCurrentItem(position, false);
        } else {
            this.slidingLayout.mViewPager.setCurrentItem(position);
        }
        OnTabSelectListener listener = this.slidingLayout.mListener;
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }
}
