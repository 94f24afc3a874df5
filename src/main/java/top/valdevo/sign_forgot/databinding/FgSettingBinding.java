package top.valdevo.sign_forgot.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FgSettingBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView titleText;

	/**
	 * Holds only the root and the title view.
	 */
	public FgSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
		this.rootView = rootView;
		this.titleText = titleText;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return this.rootView;
	}
}
