package top.valdevo.sign_forgot.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class FgHomeAppBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RvEmptyViewBinding emptyView;

	@NonNull
	public final RecyclerViewEmptySupport recyclerView;

	/**
	 * Unlike most bindings here, rootView is public and can be read directly as well as through
	 * getRoot.
	 */
	public FgHomeAppBinding(@NonNull ConstraintLayout rootView, @NonNull RvEmptyViewBinding emptyView, @NonNull RecyclerViewEmptySupport recyclerView) {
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
