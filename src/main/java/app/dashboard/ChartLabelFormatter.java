package app.dashboard;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class ChartLabelFormatter implements IAxisValueFormatter {

    public String[] labels;

    public ChartLabelFormatter(String[] labels) {
        this.labels = labels;
    }

    /**
     * Called when a value from an axis is to be formatted
     * before being drawn.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return the label at the value's index, or an empty string past the last label
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The value is truncated toward zero: 2.7 gives labels[2]. Values at or past labels.length
        // give "". Expects non-negative values.
        return ((int)value < labels.length) ? labels[(int)value] : "";
    }
}
