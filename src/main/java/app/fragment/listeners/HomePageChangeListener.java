/*
 * Keeps the home tab strip in step with the pager: each page change selects the matching tab and
 * records the position as the fragment's current tab.
 */
package app.fragment.listeners;

import androidx.viewpager2.widget.ViewPager2;

import top.valdevo.sign_forgot.system.fragment.HomeFragment;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.binding.tl3.setCurrentTab(position);
        fragment.currentTab = position;
    }
}
