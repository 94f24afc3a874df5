/*
 * Binds fg_recommend: a radio group, a RecyclerView and a SwipeRefreshLayout under a
 * CoordinatorLayout root, which is kept in the public coordinatorLayout field and returned by
 * getRoot. bind checks the three views through nested ifs and throws a NullPointerException naming
 * the first absent one. The field names differ from the ids: radioGroup comes from
 * radio_group_app_type and refreshLayout from swipe_refresh.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class FgRecommendBinding implements ViewBinding {
	@NonNull
	public final CoordinatorLayout coordinatorLayout;

	@NonNull
	public final RadioGroup radioGroup;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	public FgRecommendBinding(@NonNull CoordinatorLayout rootView, @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
		this.coordinatorLayout = rootView;
		this.radioGroup = radioGroup;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

	@NonNull
	@Override
	public CoordinatorLayout getRoot() {
		return this.coordinatorLayout;
	}

	@NonNull
	public static FgRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Attaches to the parent only on request, and the parent must be non-null in that case.
		View root = inflater.inflate(R.layout.fg_recommend, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FgRecommendBinding bind(@NonNull View rootView) {
		int id = R.id.radio_group_app_type;
		RadioGroup radioGroup = rootView.findViewById(id);
		if (radioGroup != null) {
			id = R.id.recycler_view;
			RecyclerView recyclerView = rootView.findViewById(id);
			if (recyclerView != null) {
				id = R.id.swipe_refresh;
				SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
				if (refreshLayout != null) {
					return new FgRecommendBinding((CoordinatorLayout) rootView, radioGroup, recyclerView, refreshLayout);
				}
			}
		}
		// Any failed check falls through to here with id on the last lookup tried. If the radio
		// group and list are found but swipe_refresh is not, the message names swipe_refresh.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
