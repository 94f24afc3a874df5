package top.valdevo.sign_forgot.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;

public final class ActivityMainNewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CommonTabLayout tabLayout;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * The tab layout and the pager are separate views held side by side here, so any link between
	 * them is made by the caller.
	 */
	public ActivityMainNewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
