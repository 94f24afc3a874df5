/*
 * Feeds ViewPager2 a fixed list of fragment instances supplied by the caller. One constructor uses
 * a host fragment's child fragment manager and lifecycle, the other an activity's support fragment
 * manager and lifecycle. createFragment returns the stored instance at that position instead of
 * creating a new one.
 */
package top.valdevo.sign_forgot.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于ViewPager2的Fragment适配器
 */
public class MyFragmentPagerAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments;

    public MyFragmentPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
    }

    public MyFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the page count follows its current size.
        return fragments.size();
    }
    
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
