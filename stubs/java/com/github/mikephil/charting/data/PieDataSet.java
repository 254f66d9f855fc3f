/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * PieDataSet, the slices of a pie.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float mSliceSpace = 0f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Sets the gap between slices in dp, kept between 0 and 20. */
    public void setSliceSpace(float spaceDp) {
        if (spaceDp > 20) {
            spaceDp = 20f;
        }
        if (spaceDp < 0) {
            spaceDp = 0f;
        }
        mSliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    /** The gap between slices in pixels. */
    public float getSliceSpace() {
        return mSliceSpace;
    }
}
