/*
 * Binds the app-list screen: inflate loads activity_apps, and bind finds the empty view, the
 * search field, the recycler view and the search label, in that order. The empty view is wrapped
 * in its own RvAppEmptyViewBinding and kept as a nested binding field. The first lookup that fails
 * ends the labelled block and throws a NullPointerException naming that view.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.view.RecyclerViewEmptySupport;

public final class ActivityAppsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RvAppEmptyViewBinding emptyView;

	@NonNull
	public final EditText searchEdit;

	@NonNull
	public final RecyclerViewEmptySupport recyclerView;

	@NonNull
	public final TextView tvSearch;

	public ActivityAppsBinding(@NonNull ConstraintLayout rootView, @NonNull RvAppEmptyViewBinding emptyView, @NonNull EditText searchEdit, @NonNull RecyclerViewEmptySupport recyclerView, @NonNull TextView tvSearch) {
		this.rootView = rootView;
		this.emptyView = emptyView;
		this.searchEdit = searchEdit;
		this.recyclerView = recyclerView;
		this.tvSearch = tvSearch;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching after inflation lets the parent's layout params apply. The parent must be
		// non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_apps, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityAppsBinding bind(@NonNull View rootView) {
		// id is updated before each lookup, so after a break it holds the id of the view that was
		// not found. If the search field is absent, for example, the message names
		// et_search_customer.
		int id;
		missingId: {
			id = R.id.empty_view;
			View emptyView = rootView.findViewById(id);
			if (emptyView == null) {
				break missingId;
			}
			// The nested binding is built before the remaining lookups, so it is already created
			// even when a later view is missing and construction then fails.
			RvAppEmptyViewBinding binding_emptyView = RvAppEmptyViewBinding.bind(emptyView);
			id = R.id.et_search_customer;
			EditText searchEdit = rootView.findViewById(id);
			if (searchEdit == null) {
				break missingId;
			}
			id = R.id.recycler_view;
			RecyclerViewEmptySupport recyclerView = rootView.findViewById(id);
			if (recyclerView == null) {
				break missingId;
			}
			id = R.id.tv_search;
			TextView tvSearch = rootView.findViewById(id);
			if (tvSearch == null) {
				break missingId;
			}
			return new ActivityAppsBinding((ConstraintLayout) rootView, binding_emptyView, searchEdit, recyclerView, tvSearch);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
