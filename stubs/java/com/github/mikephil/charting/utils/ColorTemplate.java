/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * ColorTemplate, with the one palette the app gives to its pie data sets.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 50), Color.rgb(240, 140, 20), Color.rgb(230, 200, 30),
            Color.rgb(60, 150, 60), Color.rgb(50, 100, 200)
    };

    /** Turns an array of colours into a list. */
    public static List<Integer> createColors(int[] colors) {
        List<Integer> result = new ArrayList<Integer>();
        for (int color : colors) {
            result.add(color);
        }
        return result;
    }
}
