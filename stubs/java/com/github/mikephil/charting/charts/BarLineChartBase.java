/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * BarLineChartBase, a chart with an x axis and a left and a right value axis. It draws the axes,
 * their labels and grid lines, and lets its subclass draw the data; a touch highlights the
 * nearest entry and shows the marker there. Drag, scale and pinch settings are kept, but this
 * stand-in neither drags nor zooms. Both value axes share one range, taken from all data sets.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mHighLightPerDragEnabled = true;

    /** The data area and the value ranges of the last draw. */
    final RectF mDataRect = new RectF();
    float mMinX;
    float mMaxX;
    float mMinY;
    float mMaxY;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fills the data area light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** True lets the highlight follow the finger while it moves. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighLightPerDragEnabled = enabled;
    }

    /** True for the horizontal bar chart: x runs up the left side, values to the right. */
    boolean isHorizontal() {
        return false;
    }

    /** The width of a bar in x units, added around the x range (0 for lines). */
    float barWidth() {
        return 0f;
    }

    /** Draws the data sets into mDataRect with mapToPixel. */
    abstract void drawData(Canvas canvas);

    /** Draws the mark of the touched value at its point. */
    abstract void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float[] point);

    @Override
    void drawChart(Canvas canvas, RectF content) {
        boolean horizontal = isHorizontal();
        float half = barWidth() / 2f;
        mMinX = mData.getXMin() - half;
        mMaxX = mData.getXMax() + half;
        if (mMaxX <= mMinX) {
            mMinX -= 0.5f;
            mMaxX += 0.5f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float range = yMax - yMin;
        if (range == 0f) {
            yMax += 1f;
            yMin -= 1f;
            range = 2f;
        }
        AxisBase custom = mAxisLeft.isAxisMinCustom() ? mAxisLeft : mAxisRight.isAxisMinCustom() ? mAxisRight : null;
        mMaxY = yMax + range * 0.1f;
        mMinY = custom != null ? custom.getAxisMinimum() : yMin - range * 0.1f;
        if (mMaxY <= mMinY) {
            mMaxY = mMinY + 1f;
        }

        float[] xValues = computeAxisValues(mXAxis, mMinX, mMaxX);
        float xInterval = xValues.length > 1 ? xValues[1] - xValues[0] : 1f;
        float[] yValues = computeAxisValues(mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight, mMinY, mMaxY);
        float yInterval = yValues.length > 1 ? yValues[1] - yValues[0] : 1f;

        // Room for the labels: x labels below (left when horizontal), value labels beside (above
        // and below when horizontal).
        RectF r = new RectF(content);
        if (labelsShown(mXAxis)) {
            if (horizontal) {
                r.left += maxLabelWidth(mXAxis, xValues, xInterval) + mXAxis.getXOffset();
            } else {
                r.bottom -= labelHeight(mXAxis) + mXAxis.getYOffset();
            }
        }
        if (labelsShown(mAxisLeft)) {
            if (horizontal) {
                r.top += labelHeight(mAxisLeft) + mAxisLeft.getYOffset();
            } else {
                r.left += maxLabelWidth(mAxisLeft, yValues, yInterval) + mAxisLeft.getXOffset();
            }
        }
        if (labelsShown(mAxisRight)) {
            if (horizontal) {
                r.bottom -= labelHeight(mAxisRight) + mAxisRight.getYOffset();
            } else {
                r.right -= maxLabelWidth(mAxisRight, yValues, yInterval) + mAxisRight.getXOffset();
            }
        }
        mDataRect.set(r);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(245, 245, 245));
            canvas.drawRect(r, mPaint);
        }

        float[] p = new float[2];
        // x axis: grid lines, labels, axis line
        if (mXAxis.isEnabled()) {
            for (float v : xValues) {
                mapToPixel(v, 0f, p);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    setLinePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis);
                    if (horizontal) {
                        canvas.drawLine(r.left, p[1], r.right, p[1], mPaint);
                    } else {
                        canvas.drawLine(p[0], r.top, p[0], r.bottom, mPaint);
                    }
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    drawAxisLabel(canvas, mXAxis, formatAxisValue(mXAxis, v, xInterval), !horizontal, p, r, true);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                setLinePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
                drawEdge(canvas, r, !horizontal, true);
            }
        }
        // value axes: grid lines, labels, axis line, zero line
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (int a = 0; a < axes.length; a++) {
            YAxis axis = axes[a];
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = a == 0;
            for (float v : yValues) {
                mapToPixel(mMinX, v, p);
                if (axis.isDrawGridLinesEnabled()) {
                    setLinePaint(axis.getGridColor(), axis.getGridLineWidth(), axis);
                    if (horizontal) {
                        canvas.drawLine(p[0], r.top, p[0], r.bottom, mPaint);
                    } else {
                        canvas.drawLine(r.left, p[1], r.right, p[1], mPaint);
                    }
                }
                if (axis.isDrawLabelsEnabled()) {
                    // left axis: left side, or the top when horizontal
                    drawAxisLabel(canvas, axis, formatAxisValue(axis, v, yInterval), horizontal, p, r,
                            horizontal != left);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                setLinePaint(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
                drawEdge(canvas, r, horizontal, horizontal != left);
            }
            if (axis.isDrawZeroLineEnabled() && mMinY <= 0f && mMaxY >= 0f) {
                setLinePaint(Color.GRAY, axis.getAxisLineWidth(), null);
                mapToPixel(mMinX, 0f, p);
                if (horizontal) {
                    canvas.drawLine(p[0], r.top, p[0], r.bottom, mPaint);
                } else {
                    canvas.drawLine(r.left, p[1], r.right, p[1], mPaint);
                }
            }
        }

        mPaint.setPathEffect(null);
        int save = canvas.save();
        canvas.clipRect(r);
        drawData(canvas);
        canvas.restoreToCount(save);

        if (mHighlight != null && mHighlightEntry != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            if (set != null) {
                mapToPixel(mHighlightEntry.getX(), mHighlightEntry.getY() * mPhaseY, p);
                drawHighlight(canvas, set, mHighlightEntry, p);
                if (mMarker != null) {
                    mMarker.refreshContent(mHighlightEntry, mHighlight);
                    mMarker.draw(canvas, p[0], p[1]);
                }
            }
        }
    }

    /** The pixel point of the value (x, y) in the last drawn data area. */
    void mapToPixel(float x, float y, float[] out) {
        RectF r = mDataRect;
        float fx = (x - mMinX) / (mMaxX - mMinX);
        float fy = (y - mMinY) / (mMaxY - mMinY);
        if (isHorizontal()) {
            out[0] = r.left + fy * r.width();
            out[1] = r.bottom - fx * r.height();
        } else {
            out[0] = r.left + fx * r.width();
            out[1] = r.bottom - fy * r.height();
        }
    }

    /** How many of the set's entries the x animation shows now. */
    int visibleCount(IDataSet<? extends Entry> set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    /** Sets the text paint for the data set's value texts. */
    void setValuePaint(IDataSet<? extends Entry> set) {
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(set.getValueTextSize());
    }

    /** Whether value texts are drawn: a positive text size and not too many entries. */
    boolean drawValues(IDataSet<? extends Entry> set) {
        return set.getValueTextSize() > 0f && mData.getEntryCount() < mMaxVisibleCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mDataRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN
                || (action == MotionEvent.ACTION_MOVE && mHighLightPerDragEnabled)) {
            highlightNearest(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    /** Highlights the entry nearest to the touch along the x axis (then along the values). */
    private void highlightNearest(float touchX, float touchY) {
        boolean horizontal = isHorizontal();
        float best = Float.MAX_VALUE;
        float bestOther = Float.MAX_VALUE;
        float[] p = new float[2];
        mHighlight = null;
        mHighlightEntry = null;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < visibleCount(set); j++) {
                Entry e = set.getEntryForIndex(j);
                mapToPixel(e.getX(), e.getY() * mPhaseY, p);
                float along = horizontal ? Math.abs(p[1] - touchY) : Math.abs(p[0] - touchX);
                float other = horizontal ? Math.abs(p[0] - touchX) : Math.abs(p[1] - touchY);
                if (along < best || (along == best && other < bestOther)) {
                    best = along;
                    bestOther = other;
                    mHighlight = new Highlight(i);
                    mHighlightEntry = e;
                }
            }
        }
    }

    private boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelHeight(AxisBase axis) {
        mTextPaint.setTextSize(axis.getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float[] values, float interval) {
        mTextPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, mTextPaint.measureText(formatAxisValue(axis, v, interval)));
        }
        return width;
    }

    /**
     * Draws an axis label at point p: below/above the area (alongX) or left/right of it, on the
     * first (bottom, left) or the second (top, right) side.
     */
    private void drawAxisLabel(Canvas canvas, AxisBase axis, String label, boolean alongX, float[] p,
                               RectF r, boolean first) {
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        if (alongX) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = first ? r.bottom + axis.getYOffset() - fm.ascent : r.top - axis.getYOffset() - fm.descent;
            canvas.drawText(label, p[0], baseline, mTextPaint);
        } else {
            mTextPaint.setTextAlign(first ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = first ? r.left - axis.getXOffset() : r.right + axis.getXOffset();
            canvas.drawText(label, x, p[1] - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    /** Draws the bottom/top edge (alongX) or the left/right edge of the area. */
    private void drawEdge(Canvas canvas, RectF r, boolean alongX, boolean first) {
        if (alongX) {
            float y = first ? r.bottom : r.top;
            canvas.drawLine(r.left, y, r.right, y, mPaint);
        } else {
            float x = first ? r.left : r.right;
            canvas.drawLine(x, r.top, x, r.bottom, mPaint);
        }
    }

    /** A stroke paint; with an axis, its grid dash is used. */
    private void setLinePaint(int color, float width, AxisBase gridOf) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mPaint.setPathEffect(gridOf != null ? gridOf.getGridDashPathEffect() : null);
    }
}
