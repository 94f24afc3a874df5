package progress.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CycleRepeatListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator indicator;

    public CycleRepeatListener(LinearIndeterminateAnimator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Moves to the next colour on every repeat, wrapping to 0 after the last; the next frame
        // applies it.
        this.indicator.colorIndex = (this.indicator.colorIndex + 1) % this.indicator.spec.c.length;
        this.indicator.colorChangePending = true;
    }
}
