/*
 * Chains animations on the welcome screen's right view: when the watched animation ends, the
 * stored animation starts on rightView. If the stored animation is the one being watched, it loops
 * for as long as it runs. Start and repeat are ignored.
 */
package app.ui.listener;

import android.view.animation.Animation;

import top.valdevo.sign_forgot.system.WelcomeActivity;

public final class WelcomeRightAnimationListener implements Animation.AnimationListener {
    public final WelcomeActivity activity;
    public final Animation animation;

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.binding.rightView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public WelcomeRightAnimationListener(WelcomeActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }
}
