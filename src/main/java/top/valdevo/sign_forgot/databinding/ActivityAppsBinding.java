package top.valdevo.sign_forgot.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class ActivityAppsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RvAppEmptyViewBinding emptyView;

	@NonNull
	public final EditText searchEdit;

	/**
	 * Uses the project's own RecyclerView subclass, which sits beside emptyView in this layout.
	 */
	@NonNull
	public final RecyclerViewEmptySupport recyclerView;

	@NonNull
	public final TextView nameText;

	/**
	 * Each view is stored as given; the annotations mark null as not allowed but do not check it.
	 */
	public ActivityAppsBinding(@NonNull ConstraintLayout rootView, @NonNull RvAppEmptyViewBinding emptyView, @NonNull EditText searchEdit, @NonNull RecyclerViewEmptySupport recyclerView, @NonNull TextView nameText) {
		this.rootView = rootView;
		this.emptyView = emptyView;
		this.searchEdit = searchEdit;
		this.recyclerView = recyclerView;
		this.nameText = nameText;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
