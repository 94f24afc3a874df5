/*
 * Passes the view and key event straight through and returns the compat listener's answer
 * unchanged.
 */
package app.compat;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Bridges the platform unhandled-key callback to a compat listener.
 */
public final class UnhandledKeyEventAdapter implements View.OnUnhandledKeyEventListener {

    public final ViewCompat.OnUnhandledKeyEventListenerCompat listener;

    public UnhandledKeyEventAdapter(
            ViewCompat.OnUnhandledKeyEventListenerCompat listener) {
        this.listener = listener;
    }

    @Override
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // A true result tells the platform the key was consumed, so the compat listener alone
        // decides that.
        return listener.onUnhandledKeyEvent(view, event);
    }
}
