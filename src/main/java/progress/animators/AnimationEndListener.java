/*
 * End listener for the finishing run of the linear indeterminate animator: when it ends, it
 * cancels the main repeating animator and then tells any registered callback that the indicator's
 * animation has ended.
 */
package progress.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator animator;

    public AnimationEndListener(LinearIndeterminateAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The repeating animator is cancelled first, so the indicator has fully stopped before the
        // callback runs.
        this.animator.cancelAnimation();
        // The callback is optional; with none registered the end passes silently.
        if (this.animator.animationCallback != null) {
            this.animator.animationCallback.onAnimationEnd(this.animator.indicator);
        }
    }
}
