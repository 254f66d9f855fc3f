package app.dashboard;

public class ChartLabelFormatter implements d.c.b.a.f.d_2 {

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
    public String a(float value, d.c.b.a.d.a axis) {
        // The value is truncated toward zero: 2.7 gives labels[2]. Values at or past labels.length
        // give "". Expects non-negative values.
        return ((int)value < labels.length) ? labels[(int)value] : "";
    }
}
