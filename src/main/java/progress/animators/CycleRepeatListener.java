/*
 * Repeat listener for the linear indeterminate animator: each completed 1800 ms cycle moves to the
 * next indicator colour and flags the change for the next frame.
 */
package progress.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CycleRepeatListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator animator;

    public CycleRepeatListener(LinearIndeterminateAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Wraps around the colour list. With three colours the index goes 0, 1, 2, 0.
        this.animator.colorIndex = (this.animator.colorIndex + 1) % this.animator.spec.indicatorColors.length;
        // The fraction property picks up this flag on its next update, fills every segment with
        // the new colour, and clears it.
        this.animator.colorChangePending = true;
    }
}
