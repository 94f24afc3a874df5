/*
 * Keeps a WebView on its current page by returning true for every navigation, so no new URL loads.
 */
package app.ui.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoRedirectWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //拦截所有跳转，不加载新链接
        return true;
    }
}
