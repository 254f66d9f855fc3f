/*
 * Stand-in for Twilio Video's VideoView (Twilio Video for Android is not served: it is a hosted
 * video service with a device SDK). It does no media: no frame is ever rendered. Like the real view
 * it is a SurfaceView (so setZOrderMediaOverlay works as in layouts), and it paints its surface a
 * plain dark rectangle with the word "video" so that it shows on screen.
 */
package com.twilio.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoView extends SurfaceView implements VideoRenderer {

    private boolean mirror;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Canvas canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(Color.rgb(32, 32, 32));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.LTGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Math.max(12f, Math.min(width, height) / 8f));
                canvas.drawText("video", width / 2f, height / 2f, paint);
                holder.unlockCanvasAndPost(canvas);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** No frames are scaled here; the flag is accepted and has no effect. */
    public void setEnableHardwareScaler(boolean enabled) {
    }

    /** The real view frees its EGL renderer; this one holds nothing to free. */
    public void release() {
    }
}
