/*
 * Meets ViewBinding with a ScrollView-typed getRoot that returns null.
 */
package top.valdevo.sign_forgot.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class ActivityTeachBinding implements ViewBinding {
	@Override
	public ScrollView getRoot() {
		return null;
	}
}
