/*
 * Is the counterpart of the pager callback: a tab tap moves the pager to the same position and
 * stores it in currentTab.
 */
package app.fragment.listeners;

import com.flyco.tablayout.listener.OnTabSelectListener;

import top.valdevo.sign_forgot.system.fragment.HomeFragment;

public final class HomeTabSelectListener implements OnTabSelectListener {
    public final HomeFragment fragment;

    public HomeTabSelectListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onTabSelect(int position) {
        fragment.binding.viewPager.setCurrentItem(position);
        fragment.currentTab = position;
    }

    /**
     * Tapping the tab that is already selected does nothing.
     */
    @Override
    public final void onTabReselect(int position) {
    }
}
