package app.listener;

import top.valdevo.sign_forgot.adapter.WebAdapter;

/**
 * Redirects a click to the holder's go view, but only when enabled is false.
 */
public final class ForwardClickListener implements android.view.View.OnClickListener {
    public final boolean enabled;
    public final WebAdapter.WebViewHolder holder;

    public ForwardClickListener(boolean enabled, WebAdapter.WebViewHolder holder) {
        this.enabled = enabled;
        this.holder = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
        if (!enabled) holder.goView.performClick();
    }
}
