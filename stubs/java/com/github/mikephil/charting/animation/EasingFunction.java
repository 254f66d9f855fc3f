/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * EasingFunction, the interpolator behind an Easing.EasingOption.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public interface EasingFunction extends TimeInterpolator {

    @Override
    float getInterpolation(float input);
}
