/*
 * Binds fg_setting, a LinearLayout root with one title text view; inflate builds the tree and bind
 * wraps it.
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

public final class FgSettingBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView textTitle;

	public FgSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle) {
		this.rootView = rootView;
		this.textTitle = textTitle;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static FgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent gives layout params only and is added to just when attachToParent is true, so
		// it must be non-null then.
		View root = inflater.inflate(R.layout.fg_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FgSettingBinding bind(@NonNull View rootView) {
		// With a single view, bind throws directly instead of using a labelled block, and the
		// message resolves the text_title resource name.
		TextView textTitle = rootView.findViewById(R.id.text_title);
		if (textTitle == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_title)));
		}
		// The cast to LinearLayout throws ClassCastException if the layout root is another type.
		return new FgSettingBinding((LinearLayout) rootView, textTitle);
	}
}
