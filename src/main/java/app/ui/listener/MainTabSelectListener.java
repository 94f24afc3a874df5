/*
 * Moves the ViewPager2 to the tapped tab, and reselecting a tab does nothing. With exactly three
 * fragments, tapping position 1 also hides that tab's message badge by reaching into the tab views
 * directly.
 */
package app.ui.listener;

import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import top.valdevo.sign_forgot.system.NewMainActivity;

public final class MainTabSelectListener implements OnTabSelectListener {
    public final NewMainActivity activity;

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onTabSelect(int position) {
        activity.binding.viewPager.setCurrentItem(position);
        if (activity.fragments.size()==3) {
            if (position == 1) {
                // 隐藏第二个标签上的消息提示
                CommonTabLayout tabLayout = activity.binding.tl2;
                // Clamps the index to the last tab, so with a single tab the first tab's view is
                // used instead of indexing past the end.
                int currentTab = 1;
                if (currentTab >= tabLayout.getTabCount()) {
                    currentTab = tabLayout.getTabCount() - 1;
                }
                // Assumes the tab layout's first child holds one view per tab, in tab order.
                View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(currentTab);
                // The badge id comes from the tab library's R class. A tab without that view gives
                // null, and hiding is skipped.
                MsgView tipView = tabView.findViewById(R.id.rtv_msg_tip);
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
            }
        }
    }

    public MainTabSelectListener(NewMainActivity activity) {
        this.activity = activity;
    }
}
