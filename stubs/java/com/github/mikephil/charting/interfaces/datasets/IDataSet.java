/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * IDataSet, the read side of a data set as the charts draw it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    /** Works out the minimum and maximum values again after the entries changed. */
    void calcMinMax();

    T getEntryForIndex(int index);

    String getLabel();


    int getColor();

    /** The colour at the index, the colours repeating when there are fewer. */
    int getColor(int index);

    void setValueFormatter(IValueFormatter f);

    /** The formatter set by setValueFormatter, or null for the chart's default number format. */
    IValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    int getValueTextColor();

    /** Sets the size of the value texts in dp. */
    void setValueTextSize(float size);

    /** The size of the value texts in pixels. */
    float getValueTextSize();
}
