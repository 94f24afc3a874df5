/*
 * Binds dialog_privacy: a scrollable notice plus cancel and submit text views under a LinearLayout
 * root. bind first finds scroll_view and hands it to LayoutFirstNoticeBinding.bind, which checks
 * its two info text views, then looks up the cancel and submit views. The result exposes the
 * notice as a nested binding rather than a raw view.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class DialogPrivacyBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LayoutFirstNoticeBinding scrollView;

	@NonNull
	public final TextView btnCancel;

	@NonNull
	public final TextView btnSubmit;

	public DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull LayoutFirstNoticeBinding scrollView, @NonNull TextView btnCancel, @NonNull TextView btnSubmit) {
		this.rootView = rootView;
		this.scrollView = scrollView;
		this.btnCancel = btnCancel;
		this.btnSubmit = btnSubmit;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated against the parent for layout params and attached only on request. A null
		// parent with attachToParent true fails at addView.
		View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogPrivacyBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.scroll_view;
			View scrollView = rootView.findViewById(id);
			if (scrollView == null) {
				break missingId;
			}
			// A missing info text inside the notice throws from the nested bind, before the cancel
			// and submit views are looked up. A notice root that is not a ScrollView throws
			// ClassCastException there.
			LayoutFirstNoticeBinding binding_scrollView = LayoutFirstNoticeBinding.bind(scrollView);
			id = R.id.btn_cancel;
			TextView btnCancel = rootView.findViewById(id);
			if (btnCancel == null) {
				break missingId;
			}
			id = R.id.btn_submit;
			TextView btnSubmit = rootView.findViewById(id);
			if (btnSubmit == null) {
				break missingId;
			}
			return new DialogPrivacyBinding((LinearLayout) rootView, binding_scrollView, btnCancel, btnSubmit);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
