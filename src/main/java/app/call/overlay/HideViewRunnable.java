/*
 * Sets the service's toastLayout to GONE when run; CaptionShowRunnable posts it 3000 ms after
 * making the toast visible.
 */
package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Runnable: hides toastLayout once its delay fires. */
public class HideViewRunnable implements Runnable {

  public final VideoChatHeadService vh;

  public HideViewRunnable(VideoChatHeadService vh) {
    this.vh = vh;
  }

  @Override public void run() {
    vh.toastLayout.setVisibility(View.GONE);
  }
}
