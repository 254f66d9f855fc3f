/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * Entry, one value of a chart at position x, with an optional object attached.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float x = 0f;
    private float y = 0f;
    private Object mData = null;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }
}
