/*
 * Binds the main screen's layout, activity_main_new, to a CommonTabLayout and a ViewPager2 under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which looks up the tab
 * layout first and the pager second. The class only holds the two views and does not connect tabs
 * to pages.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;

import top.valdevo.sign_forgot.R;

public final class ActivityMainNewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CommonTabLayout tl2;

	@NonNull
	public final ViewPager2 viewPager;

	public ActivityMainNewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTabLayout tl2, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.tl2 = tl2;
		this.viewPager = viewPager;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is used only for layout params. It is added to only when attachToParent is
		// true, and must then be non-null.
		View root = inflater.inflate(R.layout.activity_main_new, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityMainNewBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tl_2;
			CommonTabLayout tl2 = rootView.findViewById(id);
			if (tl2 == null) {
				break missingId;
			}
			id = R.id.view_pager;
			ViewPager2 viewPager = rootView.findViewById(id);
			if (viewPager == null) {
				break missingId;
			}
			return new ActivityMainNewBinding((ConstraintLayout) rootView, tl2, viewPager);
		}
		// Reached only after a break, when id names the absent view: tl_2 or view_pager.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
