/*
 * Ties the about screen's layout to typed fields. inflate builds the view tree from
 * activity_about, then bind looks up the version text view and wraps it together with the root. If
 * the view is absent, construction stops with a NullPointerException naming its resource.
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

import top.valdevo.sign_forgot.R;

public final class ActivityAboutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView tvVersion;

	public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvVersion) {
		this.rootView = rootView;
		this.tvVersion = tvVersion;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates against the parent without attaching, so the parent can shape the root's layout
		// params, and adds it only when asked. A null parent with attachToParent true throws at
		// addView.
		View root = inflater.inflate(R.layout.activity_about, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityAboutBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tv_version;
			TextView tvVersion = rootView.findViewById(id);
			if (tvVersion == null) {
				break missingId;
			}
			// The root is cast to ConstraintLayout, so a layout whose root is another type throws
			// ClassCastException here.
			return new ActivityAboutBinding((ConstraintLayout) rootView, tvVersion);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
