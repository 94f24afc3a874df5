/*
 * Adapts a platform ValueAnimator update callback to a stored compat listener, calling it once per
 * animation frame.
 */
package app.compat;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.WindowDecorActionBar$c;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {

    public final ViewPropertyAnimatorUpdateListener listener;

    public AnimatorUpdateAdapter(WindowDecorActionBar$c listener, View view) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator is not passed on, so the listener gets no fraction or frame value.
        listener.a();
    }
}
