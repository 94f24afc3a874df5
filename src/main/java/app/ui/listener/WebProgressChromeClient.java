/*
 * Drives the web screen's progress bar and loading dialog from WebView progress. At 100 both are
 * hidden. Any other value shows the dialog, reveals the bar if it was gone and sets the bar to
 * that value.
 */
package app.ui.listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import top.valdevo.sign_forgot.system.WebActivity;

public final class WebProgressChromeClient extends WebChromeClient {
    public final WebActivity activity;
    public final ProgressBar progressBar;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100){
            //加载完关闭进度条
            progressBar.setVisibility(View.GONE);
            //加载完关闭加载提示
            activity.dismissLoadingDialog();
        }else{
            //加载中显示加载提示
            activity.showLoadingDialog("请稍等...");
            // Only a GONE bar is made visible, so an INVISIBLE bar stays hidden while its progress
            // still updates.
            if (View.GONE == progressBar.getVisibility()){
                //打开进度条
                progressBar.setVisibility(View.VISIBLE);
            }
            //设置进度
            progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    public WebProgressChromeClient(WebActivity webActivity, ProgressBar progressBar) {
        this.activity = webActivity;
        this.progressBar = progressBar;
    }
}
