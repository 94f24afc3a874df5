/*
 * Wraps an already inflated notice: a ScrollView root with two info text views. It is reached
 * through bind, which DialogPrivacyBinding calls on its scroll_view. A missing tv_info_1 or
 * tv_info_2 throws a NullPointerException naming it.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class LayoutFirstNoticeBinding implements ViewBinding {
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final TextView tvInfo1;

	@NonNull
	public final TextView tvInfo2;

	public LayoutFirstNoticeBinding(@NonNull ScrollView rootView, @NonNull TextView tvInfo1, @NonNull TextView tvInfo2) {
		this.rootView = rootView;
		this.tvInfo1 = tvInfo1;
		this.tvInfo2 = tvInfo2;
	}

	@NonNull
	@Override
	public ScrollView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static LayoutFirstNoticeBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tv_info_1;
			TextView tvInfo1 = rootView.findViewById(id);
			if (tvInfo1 == null) {
				break missingId;
			}
			id = R.id.tv_info_2;
			TextView tvInfo2 = rootView.findViewById(id);
			if (tvInfo2 == null) {
				break missingId;
			}
			// The cast requires the bound view to be a ScrollView; another type throws
			// ClassCastException.
			return new LayoutFirstNoticeBinding((ScrollView) rootView, tvInfo1, tvInfo2);
		}
		// id names the absent view: tv_info_1 if the first lookup breaks, tv_info_2 if the second
		// does.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
