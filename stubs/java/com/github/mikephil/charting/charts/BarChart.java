/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * BarChart, which draws each entry as a solid bar from zero (or the axis minimum) to its value,
 * with its value text at the bar's end.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawValueAboveBar = true;
    protected boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True draws the value texts past the bar's end, false inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Draws a grey shadow over the whole value range behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Keeps the outer bars wholly inside the chart (this stand-in always does). */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    float barWidth() {
        return mData.getBarWidth();
    }

    @Override
    void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(mMinY, Math.min(0f, mMaxY));
        boolean horizontal = isHorizontal();
        float valueOffset = Utils.convertDpToPixel(4f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            int count = visibleCount(set);
            boolean values = drawValues(set);
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawRect(barRect(e.getX(), half, mMinY, mMaxY), mPaint);
                }
                float value = e.getY() * mPhaseY;
                RectF bar = barRect(e.getX(), half, base, value);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(bar, mPaint);
                if (!values) {
                    continue;
                }
                setValuePaint(set);
                String text = formatValue(set, e, i, e.getY());
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                boolean positive = value >= base;
                if (horizontal) {
                    // past the bar's end (its right for a positive value) or inside it
                    boolean toRight = positive == mDrawValueAboveBar;
                    float end = positive ? bar.right : bar.left;
                    mTextPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float x = toRight ? end + valueOffset : end - valueOffset;
                    canvas.drawText(text, x, bar.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
                } else {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    float y = positive
                            ? (mDrawValueAboveBar ? bar.top - valueOffset : bar.top + valueOffset - fm.ascent)
                            : (mDrawValueAboveBar ? bar.bottom + valueOffset - fm.ascent : bar.bottom - valueOffset);
                    canvas.drawText(text, bar.centerX(), y, mTextPaint);
                }
            }
        }
    }

    /** The touched bar is darkened. */
    @Override
    void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float[] point) {
        float base = Math.max(mMinY, Math.min(0f, mMaxY));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(96, 0, 0, 0));
        canvas.drawRect(barRect(entry.getX(), mData.getBarWidth() / 2f, base, entry.getY() * mPhaseY), mPaint);
    }

    /** The pixel rectangle of a bar at x from value 'from' to value 'to'. */
    private RectF barRect(float x, float half, float from, float to) {
        float[] a = new float[2];
        float[] b = new float[2];
        mapToPixel(x - half, from, a);
        mapToPixel(x + half, to, b);
        RectF rect = new RectF(a[0], a[1], b[0], b[1]);
        rect.sort();
        return rect;
    }
}
