/*
 * Binds activity_web, a LinearLayout holding a progress bar and a WebView. inflate builds the
 * tree, and bind finds both views or throws a NullPointerException that names the first one
 * missing.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class ActivityWebBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final WebView webView;

	public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
		this.rootView = rootView;
		this.progressBar = progressBar;
		this.webView = webView;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Same flow as the other bindings. The parent carries no nullability annotation here but
		// is only dereferenced when attachToParent is true.
		View root = inflater.inflate(R.layout.activity_web, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityWebBinding bind(@NonNull View rootView) {
		// Nested ifs replace the labelled block, and id keeps the last id tried. If the progress
		// bar exists but the web view does not, id equals R.id.web_view and the message names
		// web_view.
		int id = R.id.progress_bar;
		ProgressBar progressBar = rootView.findViewById(id);
		if (progressBar != null) {
			id = R.id.web_view;
			WebView webView = rootView.findViewById(id);
			if (webView != null) {
				return new ActivityWebBinding((LinearLayout) rootView, progressBar, webView);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
