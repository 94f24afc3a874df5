/*
 * Drives a linear progress indicator in a contiguous colour-cycling style. A 333 ms animator
 * repeats from 0 to 1 without interpolation, and every frame passes through the nested fraction
 * property. That property writes six segment boundaries and, when a colour change is pending,
 * shifts the three segment colours and brings in the next indicator colour. The indicator,
 * positions and colors come from the base class. positions must hold at least six entries and
 * colors at least three.
 */
package progress.animators;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearColorCycleAnimator extends IndicatorAnimator<ObjectAnimator> {
    public final FastOutSlowInInterpolator interpolator;

    /**
     * Created lazily on the first start and reused by later starts.
     */
    public ObjectAnimator animator;

    public static final ColorCycleFractionProperty FRACTION_PROPERTY = new ColorCycleFractionProperty();

    public final LinearProgressIndicatorSpec spec;

    /**
     * Current animator value from 0 to 1, read and written only through FRACTION_PROPERTY.
     */
    public float fraction;
    /**
     * Index into spec.indicatorColors of the next colour to bring in. It starts at 1, so the spec
     * needs at least two colours.
     */
    public int colorIndex = 1;

    /**
     * Set by a start or reset. The next property update with a second boundary below 1 consumes
     * it.
     */
    public boolean pendingColorChange;

    /**
     * No end sequence: this does nothing, so the cycle runs until cancelAnimation.
     */
    @Override
    public void startEndAnimation() {
    }

    public LinearColorCycleAnimator(@NonNull LinearProgressIndicatorSpec spec) {
        super(3);
        this.spec = spec;
        this.interpolator = new FastOutSlowInInterpolator();
    }

    @Override
    public void startAnimation() {
        if (this.animator == null) {
            this.animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0.0F, 1.0F);
            this.animator.setDuration(333L);
            this.animator.setInterpolator(null);
            // INFINITE repeats the pass until the animator is cancelled.
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.addListener(new ColorCycleRepeatListener(this));
        }
        // All colours start as the first indicator colour with the indicator's alpha applied. The
        // pending flag makes the first frame bring in colour 1.
        pendingColorChange = true;
        colorIndex = 1;
        int firstColor = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.indicator.getAlpha());
        Arrays.fill(this.colors, firstColor);
        this.animator.start();
    }

    @Override
    public void registerAnimationCallback(@Nullable Animatable2Compat.AnimationCallback callback) {
    }

    @Override
    public void unregisterAnimationCallback() {
    }

    @Override
    public void cancelAnimation() {
        // Cancelling before any start is a no-op because the animator does not exist yet.
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public void resetColors() {
        // Puts the colour state back to how startAnimation leaves it, without touching the
        // animator.
        pendingColorChange = true;
        colorIndex = 1;
        int firstColor = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.indicator.getAlpha());
        Arrays.fill(this.colors, firstColor);
    }

    /**
     * Animator property that stores the fraction and recomputes the segment layout and colours on
     * every set.
     */
    public static final class ColorCycleFractionProperty extends Property {
        public ColorCycleFractionProperty() {
            super(Float.class, "animationFraction");
        }

        @Override
        public Object get(Object obj) {
            LinearColorCycleAnimator animator = (LinearColorCycleAnimator) obj;
            return animator.fraction;
        }

        @Override
        public void set(Object obj, Object value) {
            LinearColorCycleAnimator animator = (LinearColorCycleAnimator) obj;
            animator.fraction = (Float) value;
            // Converts the fraction to 0–333 ms elapsed, then scales by 667. For example, 0.5
            // gives 166 ms and a base of about 0.2489. The second boundary is then evaluated at
            // about 0.7481.
            int elapsedTime = (int)(animator.fraction * 333.0F);
            animator.positions[0] = 0.0F;
            float base = (float) elapsedTime / 667;
            float interp1 = animator.interpolator.getInterpolation(base);
            animator.positions[2] = interp1;
            // Each inner boundary is written to two adjacent entries, so the segment between them
            // has zero length.
            animator.positions[1] = interp1;
            float interp2 = animator.interpolator.getInterpolation(base + 0.49925038F);
            animator.positions[4] = interp2;
            animator.positions[3] = interp2;
            animator.positions[5] = 1.0F;
            // Shifts the colours one segment along, dropping the last, and puts the new colour,
            // with the indicator's alpha, in the first segment.
            if (animator.pendingColorChange && interp2 < 1.0F) {
                animator.colors[2] = animator.colors[1];
                animator.colors[1] = animator.colors[0];
                int newColor = MaterialColors.compositeARGBWithAlpha(animator.spec.indicatorColors[animator.colorIndex], animator.indicator.getAlpha());
                animator.colors[0] = newColor;
                animator.pendingColorChange = false;
            }
            // Requests a redraw so the new positions and colours appear on this frame.
            animator.indicator.invalidateSelf();
        }
    }
}
