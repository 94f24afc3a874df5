package progress.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator indicator;

    public AnimationEndListener(LinearIndeterminateAnimator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // When the end animation finishes, the main loop is cancelled too, and the registered
        // callback, if any, is notified.
        this.indicator.cancelAnimation();
        if (this.indicator.animationCallback != null) {
            this.indicator.animationCallback.a(this.indicator.indicator);
        }
    }
}
