/*
 * Meets ViewBinding with a LinearLayout-typed getRoot that returns null.
 */
package top.valdevo.sign_forgot.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyBinding implements ViewBinding {
	@Override
	public LinearLayout getRoot() {
		return null;
	}
}
