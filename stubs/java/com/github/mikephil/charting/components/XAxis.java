/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * XAxis, the axis of the entries' x values.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(2f);
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
