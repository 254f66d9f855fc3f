/*
 * Hides the left arrow, then starts a 500 ms countdown ticking every 5 ms that moves the chat head
 * left by a fixed step on each tick.
 */
package app.call.overlay;

import android.view.View;
import android.view.WindowManager;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Starts the timer that slides the chat head back toward the left edge. */
public class SlideOutClickListener implements View.OnClickListener {

  public final VideoChatHeadService vh;

  public SlideOutClickListener(VideoChatHeadService vh) {
    this.vh = vh;
  }

  @Override public void onClick(View v) {
    // The step is 84% of the screen width divided by 30, then rounded. For example, a 1080 px
    // width gives 907.2 / 30 = 30.24, so the step is 30 px per tick.
    double returnWidth = (double) vh.screenSize.x * 0.84;
    int totalScrollX = Integer.valueOf(Long.valueOf(Math.round(
      returnWidth / 30.0d)).intValue()).intValue();
    double finalscreenSize = (double) vh.screenSize.x;
    WindowManager.LayoutParams params =
      (WindowManager.LayoutParams) vh.rootLayout.getLayoutParams();
    vh.leftArrowImage.setVisibility(View.GONE);
    SlideCountDownTimer cTimerout = new SlideCountDownTimer(vh, 500L, 5L,
      params, totalScrollX, finalscreenSize);
    cTimerout.start();
  }
}
