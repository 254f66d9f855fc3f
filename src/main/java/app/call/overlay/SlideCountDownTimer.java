/*
 * Slides the chat head window left while the countdown runs. On every tick it writes the new
 * params.x to the window manager, and it hides the left arrow unless x had to be pinned at the
 * right border.
 */
package app.call.overlay;

import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Slide timer installed by SlideOutClickListener. Moves the chat head left by
 * a fixed step on every tick, clamped between the left edge and 80% of the
 * screen width.
 */
public class SlideCountDownTimer extends CountDownTimer {

  public final VideoChatHeadService vh;
  public final WindowManager.LayoutParams params;
  public final int totalScrollX;
  public final double finalWidth;

  public SlideCountDownTimer(VideoChatHeadService vh, long millisInFuture,
                             long countDownInterval,
                             WindowManager.LayoutParams params,
                             int totalScrollX, double finalWidth) {
    super(millisInFuture, countDownInterval);
    this.vh = vh;
    this.params = params;
    this.totalScrollX = totalScrollX;
    this.finalWidth = finalWidth;
  }

  @Override public void onTick(long millisUntilFinished) {
    long deserve = 500L - millisUntilFinished;
    long totalPositon = deserve / 5L;

    // The full step is subtracted on each tick, whatever millisUntilFinished is, so the distance
    // travelled equals the step times the number of ticks delivered.
    int minusPosition = totalScrollX;
    int x = params.x;
    x -= minusPosition;
    params.x = x;
    // The right border is 80% of finalWidth; for example, 1080 gives 864. An x above the border is
    // pinned to it, and an x below 0 is pinned to 0.
    double borderPosition = finalWidth - (finalWidth * 0.20d);

    if (x > borderPosition) {
      x = (int) borderPosition;
      params.x = x;
      vh.windowManager.updateViewLayout(vh.rootLayout, params);
    } else if (x < 0) {
      x = 0;
      params.x = x;
      vh.windowManager.updateViewLayout(vh.rootLayout, params);
      vh.leftArrowImage.setVisibility(View.GONE);
    } else {
      vh.windowManager.updateViewLayout(vh.rootLayout, params);
      vh.leftArrowImage.setVisibility(View.GONE);
    }
  }

  @Override public void onFinish() {
    //Nothing, just another implementation for CountDownTimer
  }
}
