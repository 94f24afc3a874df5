/*
 * Binds fg_home_web with the same shape as FgHomeAppBinding: an empty-state binding and a
 * RecyclerViewEmptySupport list under a public ConstraintLayout root. bind builds the object only
 * when both views are found.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class FgHomeWebBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RvEmptyViewBinding emptyView;

	@NonNull
	public final RecyclerViewEmptySupport rvTask;

	public FgHomeWebBinding(@NonNull ConstraintLayout rootView, @NonNull RvEmptyViewBinding emptyView, @NonNull RecyclerViewEmptySupport rvTask) {
		this.rootView = rootView;
		this.emptyView = emptyView;
		this.rvTask = rvTask;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static FgHomeWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The parent has no nullability annotation but is only dereferenced when attachToParent is
		// true, and then it must be non-null.
		View root = inflater.inflate(R.layout.fg_home_web, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FgHomeWebBinding bind(@NonNull View rootView) {
		// Nested ifs stand in for a labelled block. id is overwritten before the second lookup, so
		// the message names rv_task when only the list is missing and empty_view otherwise.
		int id = R.id.empty_view;
		View emptyView = rootView.findViewById(id);
		if (emptyView != null) {
			RvEmptyViewBinding emptyViewBinding = RvEmptyViewBinding.bind(emptyView);
			id = R.id.rv_task;
			RecyclerViewEmptySupport rvTask = rootView.findViewById(id);
			if (rvTask != null) {
				return new FgHomeWebBinding((ConstraintLayout) rootView, emptyViewBinding, rvTask);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
