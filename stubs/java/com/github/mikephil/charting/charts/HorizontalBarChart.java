/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * HorizontalBarChart, a bar chart turned on its side: x runs up the left edge (the x labels sit
 * left for XAxisPosition.BOTTOM), bars grow to the right, the left axis' labels are on top and the
 * right axis' at the bottom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isHorizontal() {
        return true;
    }
}
