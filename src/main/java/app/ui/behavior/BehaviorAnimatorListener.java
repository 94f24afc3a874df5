package app.ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/**
 * Clears the behavior's currentAnimation when an animation ends, so it no longer holds a finished
 * animator.
 */
public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    public BehaviorAnimatorListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.currentAnimation = null;
    }
}
