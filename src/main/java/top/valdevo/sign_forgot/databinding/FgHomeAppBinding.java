/*
 * Binds fg_home_app: an empty-state view and a RecyclerViewEmptySupport list under a
 * ConstraintLayout root. inflate needs an explicit parent argument, null or not, and bind wraps
 * empty_view in an RvEmptyViewBinding before finding rv_task. The root is also exposed as a public
 * field besides being the getRoot result.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class FgHomeAppBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RvEmptyViewBinding emptyView;

	@NonNull
	public final RecyclerViewEmptySupport rvTask;

	public FgHomeAppBinding(@NonNull ConstraintLayout rootView, @NonNull RvEmptyViewBinding emptyView, @NonNull RecyclerViewEmptySupport rvTask) {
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
	public static FgHomeAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent supplies layout params only. It is added to on request and must be non-null
		// then.
		View root = inflater.inflate(R.layout.fg_home_app, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FgHomeAppBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.empty_view;
			View emptyView = rootView.findViewById(id);
			if (emptyView == null) {
				break missingId;
			}
			RvEmptyViewBinding binding_emptyView = RvEmptyViewBinding.bind(emptyView);
			id = R.id.rv_task;
			RecyclerViewEmptySupport rvTask = rootView.findViewById(id);
			if (rvTask == null) {
				break missingId;
			}
			return new FgHomeAppBinding((ConstraintLayout) rootView, binding_emptyView, rvTask);
		}
		// id holds the lookup that failed: empty_view if the first check breaks, rv_task if the
		// second does.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
