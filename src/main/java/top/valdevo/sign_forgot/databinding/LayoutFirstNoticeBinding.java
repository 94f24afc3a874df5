package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class LayoutFirstNoticeBinding implements ViewBinding {
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final TextView tvContent;

	@NonNull
	public final TextView tvInfo1;

	@NonNull
	public final TextView tvInfo2;

	public LayoutFirstNoticeBinding(@NonNull ScrollView rootView, @NonNull TextView tvContent, @NonNull TextView tvInfo1, @NonNull TextView tvInfo2) {
		this.rootView = rootView;
		this.tvContent = tvContent;
		this.tvInfo1 = tvInfo1;
		this.tvInfo2 = tvInfo2;
	}

	@NonNull
	@Override
	public ScrollView getRoot() {
		return this.rootView;
	}

	@NonNull
	public static LayoutFirstNoticeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutFirstNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_first_notice, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutFirstNoticeBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tv_content;
			TextView tvContent = rootView.findViewById(id);
			if (tvContent == null) {
				break missingId;
			}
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
			return new LayoutFirstNoticeBinding((ScrollView) rootView, tvContent, tvInfo1, tvInfo2);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
