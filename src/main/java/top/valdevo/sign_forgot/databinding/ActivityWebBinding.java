package top.valdevo.sign_forgot.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final WebView webView;

	/**
	 * The progress bar and web view are kept as given, with no check on the arguments.
	 */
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
}
