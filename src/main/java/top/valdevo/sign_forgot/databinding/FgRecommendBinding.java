package top.valdevo.sign_forgot.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FgRecommendBinding implements ViewBinding {
	@NonNull
	public final CoordinatorLayout coordinatorLayout;

	@NonNull
	public final RadioGroup radioGroup;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	/**
	 * The root is stored in coordinatorLayout, and getRoot returns that field.
	 */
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
}
