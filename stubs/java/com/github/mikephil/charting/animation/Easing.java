package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's easing functions (the library is not served by the registries used
 * here): the one curve the app animates with.
 */
public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2;
            return t < 1 ? 0.5f * t * t : -0.5f * ((t - 1) * (t - 3) - 1);
        }
    };
}
