package app.call.overlay;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Gesture handling for dragging the chat head overlay.
 */
public class HeadGestureListener extends GestureDetector.SimpleOnGestureListener {

  public int cposition;
  public int hposition;
  public int initialTouchX;
  public int initialTouchY;
  public final VideoChatHeadService vh;
  public WindowManager.LayoutParams params;

  public HeadGestureListener(VideoChatHeadService vh) {
    this.vh = vh;
    // Read once. The branches below change this instance and push it with updateViewLayout.
    params = (WindowManager.LayoutParams) vh.rootLayout.getLayoutParams();
  }

  /**
   * Callback method to be invoked when a down event is posted to the screen.
   *
   * @param e MotionEvent
   * @return false
   */
  @Override public boolean onDown(MotionEvent e) {
    // Options show on the first touch, or whenever they are INVISIBLE. Every such touch queues
    // another hide after 3000 ms.
    if (vh.isFirstRun
      || vh.callOptionsLayout.getVisibility() == View.INVISIBLE) {
      vh.showCallOptions();
      vh.isFirstRun = false;
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        public void run() {
          VideoChatHeadService.hideOptionsIfActive(vh);
        }
      }, 3000);
    }
    // Records the drag origin. initialTouchX and initialTouchY hold the raw touch X and Y, and initialX and
    // initialY hold the window position.
    if (!vh.isMuted) {
      WindowManager.LayoutParams params =
        (WindowManager.LayoutParams) vh.rootLayout.getLayoutParams();
      initialTouchX = (int) e.getRawX();
      initialTouchY = (int) e.getRawY();
      vh.initialTouchX = initialTouchX;
      vh.initialTouchY = initialTouchY;
      vh.initialX = params.x;
      vh.initialY = params.y;
    }
    return false;
  }

  /**
   * The onFling event handler.
   *
   * @return false
   */
  @Override public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {

    if (!vh.isMuted) {

      double hcenterscreenSize = (double) vh.screenSize.x;
      // hcenterscreenSize equals the width, so the second test holds for any positive width.
      if (params.x > vh.screenSize.x
        && (double) vh.screenSize.x > hcenterscreenSize / 2d) vh.animateToEdge();

      // Halving happens in integer math. For 1080 px this gives 540, then newX = 729 and finalPos
      // = 864.
      double halfscreenSize = vh.screenSize.x / 2;
      double newX = halfscreenSize + (halfscreenSize * 0.35d);
      double finalscreenSize = (double) vh.screenSize.x;
      double finalPos = finalscreenSize - (finalscreenSize * 0.20);

      // Past 80% of the width, x is pinned to 80% before animating. From newX up, only
      // animateToEdge runs.
      if ((int) e2.getRawX() > finalPos) {
        params.x = (int) finalPos;
        if (params.x >= vh.screenSize.x / 2) vh.animateToEdge();
      } else if ((int) e2.getRawX() >= newX) {
        if ((int) e2.getRawX() >= vh.screenSize.x / 2) {
          vh.animateToEdge();
        }
      }
    }
    return false;
  }

  /** Long presses have no action. */
  @Override public void onLongPress(MotionEvent e) {
    if (vh.isMuted) {

    }
  }

  /**
   * @param e1 the down motion event that started the scrolling
   * @param e2 the move motion event that triggered the current onScroll
   * @param distanceX the distance along the X axis that has been scrolled
   * @param distanceY the distance along the Y axis that has been scrolled
   * @return false
   */
  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {

    if (!vh.isMuted) {
      vh.windowManager.getDefaultDisplay().getWidth();
      vh.windowManager.getDefaultDisplay().getHeight();

      // The new position is the window position at down plus the finger travel since down.
      int moveX = (int) e2.getRawX() - vh.initialTouchX;
      int moveY = (int) e2.getRawY() - vh.initialTouchY;
      int px = vh.initialX + moveX;
      int py = vh.initialY + moveY;
      cposition = px;
      hposition = py;
      double w = (double) vh.screenSize.x;
      double h = (double) vh.screenSize.y;
      // Above -150 px the window jumps to y = 100, and x is not updated for this event.
      if (py < -150) {
        params.y = 100;
        vh.windowManager.updateViewLayout(vh.rootLayout, params);
        return false;
      }
      // In the bottom 20% of the height, y snaps to 65%. For 1920 px, a position of 1536 or more
      // becomes 1248.
      if (py >= h - h * 0.20) {
        params.y = (int) (h * .65);
        vh.windowManager.updateViewLayout(vh.rootLayout, params);
        return false;
      }

      double centerx = w;
      double calcPosition = w - (centerx * 0.20d);

      // While stopping, scrolls move nothing and the arrow is left as is.
      if (!vh.isStopping) {
        // The left arrow shows once the head reaches 80% of the width, the same bound as the right
        // clamp.
        if (cposition >= calcPosition) {
          vh.leftArrowImage.setVisibility(View.VISIBLE);
        } else {
          vh.leftArrowImage.setVisibility(View.GONE);
        }
        params.x = cposition;
        params.y = hposition;
        // Only positions left of -30% of the width reset to 0 (below -324 for 1080 px). Values
        // between that and 0 stay negative.
        if ((double) cposition < w * .3 * -1.0d) { // Stop for
          // left border
          params.x = 0;
          vh.windowManager.updateViewLayout(vh.rootLayout, params);
        } else if ((double) cposition > calcPosition) { // Stop for
          // right border
          params.x = (int) calcPosition;
          vh.windowManager.updateViewLayout(vh.rootLayout, params);
        } else vh.windowManager.updateViewLayout(vh.rootLayout, params);
      }
    }

    return false;
  }

  /**
   * Called when a user performs an initial down touch of our button
   *
   * @param e The touch event
   */
  @Override public void onShowPress(MotionEvent e) {
    if (vh.isMuted) {

    }
  }

  @Override public boolean onSingleTapConfirmed(MotionEvent e) {
    if (vh.isMuted) {

    }
    return super.onSingleTapConfirmed(e);
  }

  /**
   * Callback method to be invoked when a tap event occurs with the display
   *
   * @param e The event object containing full information about the motion
   * @return false
   */
  @Override public boolean onSingleTapUp(MotionEvent e) {
    // After an unmuted onDown, initialTouchY and vh.initialTouchY hold the same raw Y. So moveY is 0 and
    // this clamps initialY to the screen.
    if (!vh.isMuted && !vh.isStopping) {
      // Add the y difference to the original layout y, kept inside the screen
      int moveY = initialTouchY - vh.initialTouchY;
      hposition = vh.initialY + moveY;
      // dpToPx() is reserved together with the view height at the bottom.
      int top = vh.dpToPx();
      if (hposition < 0) {
        hposition = 0;
      } else if (hposition + top + vh.rootLayout.getHeight()
        > vh.screenSize.y) {
        hposition = vh.screenSize.y - (vh.rootLayout.getHeight() + top);
      }
      params.y = hposition;
      vh.windowManager.updateViewLayout(vh.rootLayout, params);
    }
    return false;
  }
}
