package top.valdevo.sign_forgot.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Meets ViewBinding with a FrameLayout-typed getRoot that returns null.
 */
public final class ItemTaskImageBinding implements ViewBinding {
	@Override
	public FrameLayout getRoot() {
		return null;
	}
}
