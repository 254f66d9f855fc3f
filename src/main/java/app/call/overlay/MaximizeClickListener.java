/*
 * Switches the chat head between an expanded full-width mode and a compact floating mode. The
 * button's selected state records the mode, and each click flips it. Both branches then show the
 * options panel, set isMuted (HeadGestureListener skips dragging when it is true), resize the
 * content and the window, and swap the button icon.
 */
package app.call.overlay;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Maximize/minimize button on the call options overlay.
 */
public class MaximizeClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public MaximizeClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    Resources resources;
    float px;

    // The state is flipped first, so isSelected below reads the new mode: an unselected button
    // becomes selected and expands.
    v.setSelected(!v.isSelected());

    if (v.isSelected()) {
      // isFirstRun is set so that a later down gesture in HeadGestureListener shows the options
      // again.
      service.isFirstRun = true;
      service.showCallOptions();
      service.isMuted = true;

      // A value of -1 is MATCH_PARENT in both dimensions, so the video content fills the window.
      service.contentLayout.getLayoutParams().width = -1;      service.contentLayout.getLayoutParams().height = -1;
      service.contentLayout.requestLayout();

      WindowManager.LayoutParams params =
        (WindowManager.LayoutParams) service.rootLayout.getLayoutParams();
      // Width is MATCH_PARENT and height is WRAP_CONTENT. The flags use FLAG_LAYOUT_IN_SCREEN,
      // while compact mode uses FLAG_LAYOUT_NO_LIMITS instead.
      params.width = -1;params.height = -2;      params.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
      | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
      this.service.windowManager.updateViewLayout(service.rootLayout, params);

      this.service.leftArrowImage.setVisibility(View.GONE);
      this.service.tabHereLabel.setVisibility(View.VISIBLE);
      this.service.tabHereLabel.postDelayed(new Runnable() {
        @Override public void run() {
          if (service.tabHereLabel.getVisibility() == View.VISIBLE)
            service.tabHereLabel.setVisibility(View.GONE);
        }
      }, 10000);

      this.service.maxMinButton.setImageResource(R.drawable.min_icon);

    } else {
      service.isFirstRun = true;
      service.showCallOptions();
      service.isMuted = false;

      resources = service.getResources();
      // dragLimit is converted from dp to pixels using the display density and becomes the compact
      // content height; for example, 100 dp at density 2.0 gives 200 px.
      px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        service.dragLimit,
        resources.getDisplayMetrics());

      service.contentLayout.getLayoutParams().width = -2;      service.contentLayout.getLayoutParams().height = (int)px;
      service.contentLayout.requestLayout();

      WindowManager.LayoutParams paramsn =
        (WindowManager.LayoutParams) service.rootLayout.getLayoutParams();
      paramsn.width = -2; paramsn.height = -2; paramsn.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
          | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
      this.service.windowManager.updateViewLayout(service.rootLayout, paramsn);

      this.service.maxMinButton.setImageResource(R.drawable.max_icon);
      this.service.tabHereLabel.setVisibility(View.GONE);
    }
  }
}
