package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.WebAdapter;

/**
 * Redirects a click to the holder's go view, but only when the web entry is not signed today.
 */
public final class ForwardClickListener implements View.OnClickListener {
    public final boolean signedToday;
    public final WebAdapter.WebViewHolder holder;

    public ForwardClickListener(boolean signedToday, WebAdapter.WebViewHolder holder) {
        this.signedToday = signedToday;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (!signedToday) holder.goView.performClick();
    }
}
