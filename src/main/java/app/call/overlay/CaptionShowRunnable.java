package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Runnable: shows the toast view with the given text, then hides it after 3s. */
public class CaptionShowRunnable implements Runnable {

  public final VideoChatHeadService vh;
  public final String text;

  public CaptionShowRunnable(VideoChatHeadService vh, String text) {
    this.vh = vh;
    this.text = text;
  }

  @Override public void run() {
    vh.toastLayout.setVisibility(View.VISIBLE);
    vh.toastLabel.setText(text);
    // Each run queues its own hide after 3000 ms. Hides queued by earlier runs stay pending.
    if (vh.toastLayout.getVisibility() == View.VISIBLE) {
      vh.toastLayout.postDelayed(new HideViewRunnable(vh), 3000L);
    }
  }
}
