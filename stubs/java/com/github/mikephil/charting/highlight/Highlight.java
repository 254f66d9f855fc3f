/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * Highlight, the touched value that a chart hands to its marker.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mDataSetIndex;

    public Highlight(int dataSetIndex) {
        this.mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
