/*
 * Keeps the main tab bar in step with ViewPager2 swipes by selecting the matching tab. When
 * exactly three fragments exist, landing on position 1 also calls hideMsgTip.
 */
package app.ui.listener;

import androidx.viewpager2.widget.ViewPager2;

import top.valdevo.sign_forgot.system.NewMainActivity;

public final class MainPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final NewMainActivity activity;

    @Override
    public void onPageSelected(int position) {
        activity.binding.tl2.setCurrentTab(position);
        if (position==1&&activity.fragments.size()==3){
            activity.hideMsgTip();
        }
    }

    public MainPageChangeCallback(NewMainActivity activity) {
        this.activity = activity;
    }
}
