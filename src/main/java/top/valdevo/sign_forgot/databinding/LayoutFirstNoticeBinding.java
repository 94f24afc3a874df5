package top.valdevo.sign_forgot.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class LayoutFirstNoticeBinding implements ViewBinding {
	@Override
	public ScrollView getRoot() {
		return null;
	}
}
