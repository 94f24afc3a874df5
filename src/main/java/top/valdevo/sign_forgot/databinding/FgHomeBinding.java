package top.valdevo.sign_forgot.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SegmentTabLayout;

public final class FgHomeBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final ConstraintLayout headerLayout;

	@NonNull
	public final SegmentTabLayout segmentTabLayout;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * headerLayout is a second ConstraintLayout inside the root, held apart from rootView.
	 */
	public FgHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull ConstraintLayout headerLayout, @NonNull SegmentTabLayout segmentTabLayout, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.headerLayout = headerLayout;
		this.segmentTabLayout = segmentTabLayout;
		this.viewPager = viewPager;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
