/*
 * Handles a click on a segment tab whose position is stored as an Integer tag on the view, and
 * reports it through the layout's OnTabSelectListener.
 */
package app.tabs;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public final class SegmentTabClickListener implements android.view.View.OnClickListener {
    public final SegmentTabLayout segmentLayout;

    public SegmentTabClickListener(SegmentTabLayout segmentLayout) {
        this.segmentLayout = segmentLayout;
    }

    @Override
    public void onClick(android.view.View view) {
        // The tag must be an Integer; a missing tag makes the unboxing throw NullPointerException.
        int position = (int) view.getTag();
        SegmentTabLayout layout = this.segmentLayout;
        // A repeat click on the selected segment calls onTabReselect only and does not switch.
        if (layout.mCurrentTab == position) {
            OnTabSelectListener listener = layout.mListener;
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // The current tab is set before onTabSelect runs, so the listener already sees the new
        // position.
        this.segmentLayout.setCurrentTab(position);
        OnTabSelectListener listener = this.segmentLayout.mListener;
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }
}
