/*
 * Passes a web row click to the adapter's listener with the bean and its position, then asks
 * WidgetUpdateService to refresh widgets, using the fragment's activity as context.
 */
package app.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import top.valdevo.sign_forgot.adapter.WebAdapter;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.service.WidgetUpdateService;

public final class WebItemClickListener implements View.OnClickListener {
    public final WebAdapter adapter;
    public final WebBean bean;
    public final int position;

    public WebItemClickListener(WebAdapter adapter, WebBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemClick(bean, position);
        Fragment fragment = adapter.fragment;
        // The widget request is skipped when the fragment has no activity; the listener call above
        // happens either way.
        if (fragment.getActivity() != null) {
            WidgetUpdateService.requestWidgetUpdate(fragment.getActivity());
        }
    }
}
