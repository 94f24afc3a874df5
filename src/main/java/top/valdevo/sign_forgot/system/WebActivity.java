/*
 * Loads the URL from EXTRA_URL in an in-app WebView with JavaScript and DOM storage enabled. A
 * chrome client drives the progress bar and a key listener is attached to the WebView itself.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.listener.WebBackKeyListener;
import app.ui.listener.WebProgressChromeClient;

import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.databinding.ActivityWebBinding;

/**
 * In-app page for a saved web entry; the URL comes in the "url" extra.
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    public ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebView web = binding.webView;
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebProgressChromeClient(this, binding.progressBar));
        web.setOnKeyListener(new WebBackKeyListener(web));
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        web.loadUrl(url);
    }
}
