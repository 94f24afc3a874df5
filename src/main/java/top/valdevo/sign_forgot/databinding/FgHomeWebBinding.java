package top.valdevo.sign_forgot.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class FgHomeWebBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RvEmptyViewBinding emptyView;

	@NonNull
	public final RecyclerViewEmptySupport recyclerView;

	/**
	 * Same shape as FgHomeAppBinding: a public root, a nested empty-view binding and the list
	 * view.
	 */
	public FgHomeWebBinding(@NonNull ConstraintLayout rootView, @NonNull RvEmptyViewBinding emptyView, @NonNull RecyclerViewEmptySupport recyclerView) {
		this.rootView = rootView;
		this.emptyView = emptyView;
		this.recyclerView = recyclerView;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
