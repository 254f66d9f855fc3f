/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * Easing, with the one easing option the app animates its pies with.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInBounce
    }

    public static EasingFunction getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case EaseInBounce:
            default:
                return EASE_IN_BOUNCE;
        }
    }

    private static final EasingFunction EASE_IN_BOUNCE = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return 1f - easeOutBounce(1f - input);
        }
    };

    private static float easeOutBounce(float t) {
        if (t < (1f / 2.75f)) {
            return 7.5625f * t * t;
        } else if (t < (2f / 2.75f)) {
            t -= (1.5f / 2.75f);
            return 7.5625f * t * t + .75f;
        } else if (t < (2.5f / 2.75f)) {
            t -= (2.25f / 2.75f);
            return 7.5625f * t * t + .9375f;
        } else {
            t -= (2.625f / 2.75f);
            return 7.5625f * t * t + .984375f;
        }
    }
}
