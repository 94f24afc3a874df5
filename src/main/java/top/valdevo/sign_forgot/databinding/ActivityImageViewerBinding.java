/*
 * Meets the ViewBinding interface with a CoordinatorLayout-typed getRoot that returns null.
 */
package top.valdevo.sign_forgot.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityImageViewerBinding implements ViewBinding {
	@Override
	public CoordinatorLayout getRoot() {
		return null;
	}
}
