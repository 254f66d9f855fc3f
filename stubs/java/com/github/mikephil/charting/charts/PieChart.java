/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by any registry):
 * PieChart, which draws the entries of its one data set as solid slices from the top clockwise,
 * with a white hole holding the centre text, and each slice's value and label inside it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private CharSequence mCenterText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text in the hole; null clears it. */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** One legend entry per slice. */
    @Override
    void collectLegendEntries(List<String> labels, List<Integer> colors) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        for (int j = 0; j < set.getEntryCount(); j++) {
            labels.add(set.getEntryForIndex(j).getLabel());
            colors.add(set.getColor(j));
        }
    }

    @Override
    void drawChart(Canvas canvas, RectF content) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            total += Math.abs(set.getEntryForIndex(j).getY());
        }
        float radius = Math.min(content.width(), content.height()) / 2f - Utils.convertDpToPixel(2f);
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;
        float gap = (float) Math.toDegrees(space / radius);

        float[] sweeps = new float[set.getEntryCount()];
        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (int j = 0; j < sweeps.length; j++) {
            sweeps[j] = Math.abs(set.getEntryForIndex(j).getY()) / total * 360f * mPhaseY;
            if (sweeps[j] > gap) {
                mPaint.setColor(set.getColor(j));
                canvas.drawArc(circle, angle + gap / 2f, sweeps[j] - gap, true, mPaint);
            }
            angle += sweeps[j];
        }

        // the hole, ringed by a translucent circle, with the centre text
        mPaint.setColor(Color.argb(96, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * 0.55f, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, mPaint);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // This stub draws the centre text as one line with Canvas.drawText, so line breaks in
            // it are not honoured, while MPAndroidChart's PieChart lays the centre text out over
            // several lines to fit the hole.
            canvas.drawText(mCenterText.toString(), cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }

        // value and label in the middle of each slice's ring
        float labelRadius = radius * 0.75f;
        angle = 270f;
        for (int j = 0; j < sweeps.length; j++) {
            if (sweeps[j] > 0f) {
                PieEntry e = set.getEntryForIndex(j);
                double mid = Math.toRadians(angle + sweeps[j] / 2f);
                float x = cx + labelRadius * (float) Math.cos(mid);
                float y = cy + labelRadius * (float) Math.sin(mid);
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(set.getValueTextSize());
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(formatValue(set, e, 0, e.getY()), x, y, mTextPaint);
                if (e.getLabel() != null) {
                    mTextPaint.setColor(Color.WHITE);
                    mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
                    canvas.drawText(e.getLabel(), x, y + fm.descent - fm.ascent, mTextPaint);
                }
            }
            angle += sweeps[j];
        }
    }
}
