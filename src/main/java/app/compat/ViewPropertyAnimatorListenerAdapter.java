/*
 * Adapts platform Animator lifecycle callbacks to a compat ViewPropertyAnimatorListener, passing
 * the stored view instead of the animator. Start, end and cancel are forwarded; repeat and pause
 * keep AnimatorListenerAdapter's empty defaults.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class ViewPropertyAnimatorListenerAdapter extends AnimatorListenerAdapter {

    public final ViewPropertyAnimatorListener listener;
    /**
     * Sent with every listener call so the listener knows which view was animated.
     */
    public final View view;

    public ViewPropertyAnimatorListenerAdapter(
            ViewPropertyAnimatorListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animator also calls onAnimationEnd afterwards, so the listener receives
        // both.
        listener.onAnimationCancel(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(view);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart(view);
    }
}
