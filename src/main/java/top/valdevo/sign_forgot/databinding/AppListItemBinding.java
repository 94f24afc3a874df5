/*
 * Meets the ViewBinding interface with a ConstraintLayout-typed getRoot that returns null.
 */
package top.valdevo.sign_forgot.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AppListItemBinding implements ViewBinding {
	@Override
	public ConstraintLayout getRoot() {
		return null;
	}
}
