/*
 * Click listener for one app row: it holds the adapter and the row's app, and on a tap passes that
 * app to the adapter's click listener.
 */
package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.AppAdapter;
import top.valdevo.sign_forgot.bean.AppBean;

/** 应用项点击监听器 */
public final class AppClickListener implements View.OnClickListener {
    /** 适配器 */
    public final AppAdapter adapter;

    /** 应用信息 */
    public final AppBean app;

    public AppClickListener(AppAdapter adapter, AppBean app, int position) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The adapter's clickListener is read at tap time rather than stored, so it must be set
        // before the first tap.
        adapter.clickListener.onAppClick(app);
    }
}
