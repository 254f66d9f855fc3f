/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * ViewPortHandler. The app only receives it as a parameter of IValueFormatter; this stand-in
 * charts have no zoom or scroll, so it holds nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public ViewPortHandler() {
    }
}
