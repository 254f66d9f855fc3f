/*
 * Sends a view's touch stream to a gesture detector. Every MotionEvent goes to the detector, and
 * the detector's result is returned, so the detector's listener decides whether the touch is
 * consumed.
 */
package app.call.overlay;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Touch listener that forwards every event to a shared
 * {@link GestureDetectorCompat}.
 */
public class GestureTouchListener implements View.OnTouchListener {

  public final GestureDetectorCompat gd;

  public GestureTouchListener(VideoChatHeadService vh,
                              GestureDetectorCompat gestureDetector) {
    this.gd = gestureDetector;
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return gd.onTouchEvent(motionEvent);
  }
}
