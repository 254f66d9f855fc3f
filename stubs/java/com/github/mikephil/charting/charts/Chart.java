/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * Chart, the base of the chart views. It keeps the data, axes, legend and marker it is given and
 * draws them simply with a Canvas; there is no zooming or dragging and no description text.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData = null;
    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart's Chart, whose
     * description is enabled by default and drawn as text in the bottom right corner of the chart.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected boolean mTouchEnabled = true;
    protected int mMaxVisibleCount = 100;

    /** The touched value and its entry, or null. */
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;

    /** Animation phases: the share of entries drawn (x) and the scale of the values (y). */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The format of values whose data set has no value formatter, set from the data's range. */
    private DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        if (data != null) {
            float reference = data.getEntryCount() < 2
                    ? Math.max(Math.abs(data.getYMin()), Math.abs(data.getYMax()))
                    : Math.abs(data.getYMax() - data.getYMin());
            mDefaultFormat = numberFormat(decimals(reference));
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Call after the data changed, to draw it again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Drops the data: the chart shows its no-data text. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /** Removes all data sets from the data. */
    public void clearValues() {
        mData.clearValues();
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The marker drawn at the touched value. */
    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Above this many entries no value texts are drawn. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Reveals the entries from left to right. */
    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis, null);
    }

    /** Grows the values from zero. */
    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        animatePhase(false, durationMillis, Easing.getEasingFunctionFromOption(option));
    }

    private void animatePhase(final boolean x, int durationMillis, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                } else {
                    mPhaseY = phase;
                }
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub also shows its fixed "No data" text when the data is set but holds no entries,
        // while MPAndroidChart's Chart draws its settable no-data text only when the data is null.
        if (mData == null || mData.getEntryCount() <= 0) {
            mTextPaint.setColor(Color.DKGRAY);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No data", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawLegend(canvas, content);
        drawChart(canvas, content);
    }

    /** Draws the data into the content area (what the legend left of the view). */
    abstract void drawChart(Canvas canvas, RectF content);

    /** The legend's labels and colours: one per data set, or one per entry for a pie. */
    void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /**
     * Draws the legend where its alignments put it; unless it is drawn inside, the content area
     * gives up the room it takes.
     */
    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        if (!mLegend.isEnabled()) {
            return;
        }
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = Math.max(fm.descent - fm.ascent, mLegend.getFormSize());
        float form = mLegend.getFormSize();
        float formSpace = mLegend.getFormToTextSpace();
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;

        float[] widths = new float[labels.size()];
        float width = 0f;
        for (int i = 0; i < widths.length; i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            widths[i] = form + formSpace + mTextPaint.measureText(label);
            width = horizontal ? width + widths[i] + (i > 0 ? mLegend.getXEntrySpace() : 0f)
                    : Math.max(width, widths[i]);
        }
        float height = horizontal ? lineHeight
                : widths.length * lineHeight + (widths.length - 1) * mLegend.getYEntrySpace();

        float left;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                left = content.right - mLegend.getXOffset() - width;
                break;
            default:
                left = content.left + mLegend.getXOffset();
        }
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = content.top + mLegend.getYOffset();
                break;
            default:
                top = content.bottom - mLegend.getYOffset() - height;
        }

        float x = left;
        float y = top;
        for (int i = 0; i < widths.length; i++) {
            float centerY = y + lineHeight / 2f;
            drawLegendForm(canvas, x, centerY, colors.get(i));
            mTextPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + form + formSpace,
                    centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            if (horizontal) {
                x += widths[i] + mLegend.getXEntrySpace();
            } else {
                y += lineHeight + mLegend.getYEntrySpace();
            }
        }

        if (mLegend.isDrawInsideEnabled()) {
            return;
        }
        if (horizontal && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            content.top += height + mLegend.getYOffset();
        } else if (horizontal && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            content.bottom -= height + mLegend.getYOffset();
        } else if (!horizontal && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            content.left += width + mLegend.getXOffset();
        } else if (!horizontal && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            content.right -= width + mLegend.getXOffset();
        }
    }

    private void drawLegendForm(Canvas canvas, float x, float centerY, int color) {
        float size = mLegend.getFormSize();
        mPaint.setColor(color);
        switch (mLegend.getForm()) {
            case LINE:
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Utils.convertDpToPixel(2f));
                canvas.drawLine(x, centerY, x + size, centerY, mPaint);
                break;
            default:
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mPaint);
        }
    }

    /** The text of a value: the data set's formatter, or the default number format. */
    String formatValue(IDataSet<? extends Entry> set, Entry entry, int dataSetIndex, float value) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter == null) {
            return mDefaultFormat.format(value);
        }
        return formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
    }

    /** The label of an axis value: the axis' formatter, or a number with enough decimals for the step. */
    static String formatAxisValue(AxisBase axis, float value, float interval) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        if (formatter == null) {
            return numberFormat(Math.max(0, decimals(interval) - 2)).format(value);
        }
        return formatter.getFormattedValue(value, axis);
    }

    /** The label positions of an axis from min to max: a round step, at least the granularity. */
    static float[] computeAxisValues(AxisBase axis, float min, float max) {
        double range = Math.abs(max - min);
        int labelCount = axis.getLabelCount();
        if (range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return new float[0];
        }
        double interval = roundToNextSignificant(range / labelCount);
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        if (interval <= 0) {
            return new float[0];
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.nextUp(Math.floor(max / interval) * interval);
        List<Float> values = new ArrayList<Float>();
        for (double f = first; f <= last && values.size() <= 100; f += interval) {
            values.add((float) (f == 0.0 ? 0.0 : f));
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** The decimals worth showing for values of this size (2 more than its first digit needs). */
    static int decimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i) || i == 0f) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(i)) + 2);
    }

    static DecimalFormat numberFormat(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString());
    }
}
