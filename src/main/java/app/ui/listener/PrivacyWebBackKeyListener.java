/*
 * Makes the back key step back through the WebView's history. On key-down, if there is a page to
 * go back to, it goes back and consumes the event. Otherwise it returns false, so back acts
 * normally.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public final class PrivacyWebBackKeyListener implements View.OnKeyListener {
    public final WebView webView;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            //表示按返回键
            if (keyCode == KeyEvent.KEYCODE_BACK){
                //后退
                if (webView.canGoBack()){
                    webView.goBack();
                    //后退true
                    return true;
                }
            }
        }
        return false;
    }

    public PrivacyWebBackKeyListener(WebView webView) {
        this.webView = webView;
    }
}
