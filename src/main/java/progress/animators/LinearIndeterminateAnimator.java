/*
 * Drives a linear progress indicator in the two-line indeterminate style. A 1800 ms animator
 * repeats from 0 to 1, and every frame passes through the nested fraction property. That property
 * turns elapsed time into four clamped line positions using per-line delays, durations and
 * interpolators loaded from Material resources. CycleRepeatListener advances the colour once per
 * cycle. A second, one-shot animator runs from the current fraction to 1 when an end is requested,
 * and AnimationEndListener then stops everything and notifies the registered callback.
 * startAnimation must run before startEndAnimation, because it creates both animators.
 */
package progress.animators;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends IndicatorAnimator<ObjectAnimator> {
    /**
     * One interpolator per position, in the same order as LINE_DELAYS and LINE_DURATIONS.
     */
    public final Interpolator[] interpolators;

    public ObjectAnimator animator;
    public static final IndeterminateFractionProperty FRACTION_PROPERTY = new IndeterminateFractionProperty();
    /**
     * Index i of LINE_DURATIONS and LINE_DELAYS, in milliseconds, controls positions[i].
     */
    public static final int[] LINE_DURATIONS = new int[]{533, 567, 850, 750};
    public static final int[] LINE_DELAYS = new int[]{1267, 1000, 333, 0};

    public final LinearProgressIndicatorSpec spec;
    public ObjectAnimator endAnimator;

    public float fraction;
    /**
     * Index into spec.indicatorColors for the current colour, advanced by CycleRepeatListener.
     */
    public int colorIndex = 0;

    /**
     * Set by CycleRepeatListener and cleared by the property once the new colour is applied.
     */
    public boolean colorChangePending;
    /**
     * Notified by AnimationEndListener only; may be null.
     */
    public Animatable2Compat.AnimationCallback animationCallback = null;

    public LinearIndeterminateAnimator(@NonNull Context context, @NonNull LinearProgressIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        this.interpolators = new Interpolator[]{
                AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line1_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line1_tail_interpolator),
                AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line2_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line2_tail_interpolator)
        };
    }

    @Override
    public void startAnimation() {
        if (this.animator == null) {
            this.animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0.0F, 1.0F);
            this.animator.setDuration(1800L);
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.addListener(new CycleRepeatListener(this));
        }
        if (this.endAnimator == null) {
            // Only the end value is given here; startEndAnimation replaces the range with the live
            // fraction before each run.
            this.endAnimator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 1.0F);
            this.endAnimator.setDuration(1800L);
            this.endAnimator.setInterpolator(null);
            this.endAnimator.addListener(new AnimationEndListener(this));
        }
        // Both colour entries start as the first indicator colour, so the spec needs at least one
        // colour, and colors needs at least two entries.
        this.colorIndex = 0;
        int colorWithOpacity = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.indicator.getAlpha());
        this.colors[0] = colorWithOpacity;
        this.colors[1] = colorWithOpacity;
        this.animator.start();
    }

    @Override
    public void resetColors() {
        this.colorIndex = 0;
        int firstColor = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.indicator.getAlpha());
        this.colors[0] = firstColor;
        this.colors[1] = firstColor;
    }

    @Override
    public void registerAnimationCallback(@NonNull Animatable2Compat.AnimationCallback callback) {
        this.animationCallback = callback;
    }

    @Override
    public void unregisterAnimationCallback() {
        this.animationCallback = null;
    }

    @Override
    public void cancelAnimation() {
        // Cancelling before any start is a no-op because the animator does not exist yet.
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public void startEndAnimation() {
        if (this.endAnimator != null) {
            // A second request while the end run is already going is ignored.
            if (!this.endAnimator.isRunning()) {
                cancelAnimation();
                // The repeating animator is stopped even when the indicator is hidden. In that
                // case no end run starts, so the callback is not notified.
                if (this.indicator.isVisible()) {
                    this.endAnimator.setFloatValues(this.fraction, 1.0F);
                    // The end run covers only the rest of the cycle. For example, a fraction of
                    // 0.25 gives 1800 × 0.75 = 1350 ms.
                    this.endAnimator.setDuration((long)(1800.0F * (1.0F - this.fraction)));
                    this.endAnimator.start();
                }
            }
        }
    }

    /**
     * Animator property that stores the fraction and recomputes the four line positions, and the
     * colour when one is pending, on every set.
     */
    public static final class IndeterminateFractionProperty extends Property {
        public IndeterminateFractionProperty() {
            super(Float.class, "animationFraction");
        }

        @Override
        public Object get(Object obj) {
            LinearIndeterminateAnimator animator = (LinearIndeterminateAnimator) obj;
            return animator.fraction;
        }

        @Override
        public void set(Object obj, Object value) {
            LinearIndeterminateAnimator animator = (LinearIndeterminateAnimator) obj;
            animator.fraction = (Float) value;
            int elapsedTime = (int)(animator.fraction * 1800.0F);
            for (int i = 0; i < 4; ++i) {
                // Each line's progress is its elapsed time after its delay over its duration. For
                // example, at a fraction of 0.5 (900 ms), position 2 gets (900 − 333) / 850 ≈
                // 0.667, and position 0 gets a negative value because its 1267 ms delay has not
                // passed.
                float progress = (float)(elapsedTime - LINE_DELAYS[i]) / LINE_DURATIONS[i];
                float interpolation = animator.interpolators[i].getInterpolation(progress);
                // Progress outside 0–1 can make the interpolator return values beyond that range,
                // so every position is clamped into it.
                float clamped = Math.max(0.0F, Math.min(1.0F, interpolation));
                animator.positions[i] = clamped;
            }
            if (animator.colorChangePending) {
                int newColor = MaterialColors.compositeARGBWithAlpha(animator.spec.indicatorColors[animator.colorIndex], animator.indicator.getAlpha());
                // All segments switch to the new colour at once, with the indicator's current
                // alpha.
                Arrays.fill(animator.colors, newColor);
                animator.colorChangePending = false;
            }
            animator.indicator.invalidateSelf();
        }
    }
}
