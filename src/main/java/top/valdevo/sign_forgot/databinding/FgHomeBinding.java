/*
 * Binds fg_home: a title text, a right-hand text view, a title bar container, a SegmentTabLayout
 * and a ViewPager2 under a ConstraintLayout root. inflate takes a parent and passes the new tree
 * to bind, which finds the five views in that order and wraps them with the root. The class only
 * holds these views and sets no behaviour on them; a missing one aborts with a
 * NullPointerException naming its id.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SegmentTabLayout;

import top.valdevo.sign_forgot.R;

public final class FgHomeBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView btnRight;

	@NonNull
	public final ConstraintLayout rlTitle;

	@NonNull
	public final SegmentTabLayout tl3;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * rlTitle is a second ConstraintLayout inside the root, held apart from rootView.
	 */
	public FgHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView btnRight, @NonNull ConstraintLayout rlTitle, @NonNull SegmentTabLayout tl3, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.btnRight = btnRight;
		this.rlTitle = rlTitle;
		this.tl3 = tl3;
		this.viewPager = viewPager;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static FgHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false and adding afterwards keeps the parent's layout params. A
		// null parent with attachToParent true fails at addView.
		View root = inflater.inflate(R.layout.fg_home, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FgHomeBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.title_text;
			TextView titleText = rootView.findViewById(id);
			if (titleText == null) {
				break missingId;
			}
			id = R.id.btn_right;
			TextView btnRight = rootView.findViewById(id);
			if (btnRight == null) {
				break missingId;
			}
			id = R.id.rl_title;
			// findViewById is generic, so if rl_title is found but is not a ConstraintLayout, the
			// assignment throws ClassCastException instead of the missing-view error.
			ConstraintLayout rlTitle = rootView.findViewById(id);
			if (rlTitle == null) {
				break missingId;
			}
			id = R.id.tl_3;
			SegmentTabLayout tl3 = rootView.findViewById(id);
			if (tl3 == null) {
				break missingId;
			}
			id = R.id.view_pager;
			ViewPager2 viewPager = rootView.findViewById(id);
			if (viewPager == null) {
				break missingId;
			}
			return new FgHomeBinding((ConstraintLayout) rootView, titleText, btnRight, rlTitle, tl3, viewPager);
		}
		// Reached only on a break, with id naming the first absent view; for example, tl_3 when
		// the title views exist but the tab layout does not.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
