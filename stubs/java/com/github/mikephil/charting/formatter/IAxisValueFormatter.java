/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * IAxisValueFormatter, which turns an axis value into its label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    /**
     * Called when a value from an axis is to be formatted before being drawn.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     */
    String getFormattedValue(float value, AxisBase axis);
}
