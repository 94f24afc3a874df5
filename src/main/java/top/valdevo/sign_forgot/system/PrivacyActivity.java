/*
 * Shows the remote privacy policy page in a WebView that fits the page width, allows zoom and
 * decodes text as UTF-8. Custom clients handle page loading and chrome events, and a key listener
 * is attached to the view.
 */
package top.valdevo.sign_forgot.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.listener.NoRedirectWebViewClient;
import app.ui.listener.PrivacyChromeClient;
import app.ui.listener.PrivacyWebBackKeyListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    public static final int defaultCode = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitleText(getString(R.string.title_privacy));

        // The lookup must follow setContentView(activity_privacy), or findViewById returns null.
        WebView web = findViewById(R.id.web);

        // JavaScript and DOM storage are enabled for the remote privacy page; file access and
        // plain http subresources are not.
        web.getSettings().setJavaScriptEnabled(true);//开启js 效果增强
        web.setWebViewClient(new NoRedirectWebViewClient());
        // Makes the page lay out to its own viewport meta width instead of the device width.
        web.getSettings().setUseWideViewPort(true);//兼容web页面排版
        web.getSettings().setDomStorageEnabled(true);//可从localStorage 中获取信息 （H5 新属性）
        web.getSettings().setAllowFileAccess(false);//不允许访问文件
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        web.getSettings().setSupportZoom(true);//缩放开关
        //设置默认编码
        web.getSettings().setDefaultTextEncodingName("utf-8");
        // Gives the view focus so it takes key and directional input at once.
        web.requestFocus();//上下左右可控
        web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //不加载http混合内容
        web.setOnKeyListener(new PrivacyWebBackKeyListener(web));
        web.setWebChromeClient(new PrivacyChromeClient(this));

        String url = "https://privacy.app.example/sign_privacy.html";
        // Loaded last, after every setting and client is in place, so the first load already uses
        // them.
        web.loadUrl(url);
    }
}
