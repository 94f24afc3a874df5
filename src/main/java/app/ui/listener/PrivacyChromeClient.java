/*
 * Ties the privacy page's loading dialog to WebView progress. At 100 the dialog is dismissed. Any
 * other value calls showLoadingDialog again on every update.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import top.valdevo.sign_forgot.system.PrivacyActivity;

public final class PrivacyChromeClient extends WebChromeClient {
    public final PrivacyActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100){
            //加载完关闭加载提示
            activity.dismissLoadingDialog();
        }else{
            //加载中显示加载提示
            activity.showLoadingDialog("请稍等...");
        }

        super.onProgressChanged(view, newProgress);
    }

    public PrivacyChromeClient(PrivacyActivity activity) {
        this.activity = activity;
    }
}
