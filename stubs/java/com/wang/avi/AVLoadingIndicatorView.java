/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry): a small loading
 * indicator view. It draws the library's default look simply: three dots that pulse in turn, in
 * the indicator colour (white unless set), while the view is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    /** One pulse of a dot, in milliseconds; the dots start 120 ms apart. */
    private static final long PULSE_MILLIS = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** Shows the indicator and starts its animation. */
    public void show() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /** Hides the indicator (GONE), which stops its animation. */
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(
                resolveSizeAndState(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, 0),
                resolveSizeAndState(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = 4f;
        float radius = Math.min(width, height * 3f) / 6f - spacing / 2f;
        if (radius <= 0f) {
            return;
        }
        float cy = getPaddingTop() + height / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float phase = ((now - i * 120L) % PULSE_MILLIS) / (float) PULSE_MILLIS;
            // grows from 0.3 to full size and back in one pulse
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * phase));
            float cx = getPaddingLeft() + radius + i * (2f * radius + spacing) + spacing / 2f;
            canvas.drawCircle(cx, cy, radius * scale, mPaint);
        }
        if (getVisibility() == View.VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
