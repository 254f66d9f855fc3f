/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * LineChart, which draws each data set as a line through its entries, with circles, an optional
 * fill below and the value texts above the points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawData(Canvas canvas) {
        float[] p = new float[2];
        // The fill in this stub always runs down to the bottom edge of the data area, while
        // MPAndroidChart's LineChart fills to the line its fill formatter gives, which by default
        // is zero when the data crosses it.
        float baseline = mDataRect.bottom;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(i);
            int count = visibleCount(set);
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float firstX = 0f;
            float lastX = 0f;
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                mapToPixel(e.getX(), e.getY() * mPhaseY, p);
                if (j == 0) {
                    line.moveTo(p[0], p[1]);
                    firstX = p[0];
                } else {
                    line.lineTo(p[0], p[1]);
                }
                lastX = p[0];
            }

            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, baseline);
                fill.lineTo(firstX, baseline);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds(new Rect((int) mDataRect.left, (int) mDataRect.top,
                            (int) mDataRect.right, (int) mDataRect.bottom));
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, mPaint);

            boolean values = drawValues(set);
            setValuePaint(set);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float valueOffset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(5f);
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                mapToPixel(e.getX(), e.getY() * mPhaseY, p);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor(j));
                    canvas.drawCircle(p[0], p[1], set.getCircleRadius(), mPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(p[0], p[1], set.getCircleHoleRadius(), mPaint);
                    }
                }
                if (values) {
                    canvas.drawText(formatValue(set, e, i, e.getY()), p[0], p[1] - valueOffset, mTextPaint);
                }
            }
        }
    }

    /** Lines through the touched point in the data set's highlight colour. */
    @Override
    void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float[] point) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getHighLightColor() : Color.BLACK);
        canvas.drawLine(point[0], mDataRect.top, point[0], mDataRect.bottom, mPaint);
        canvas.drawLine(mDataRect.left, point[1], mDataRect.right, point[1], mPaint);
    }
}
