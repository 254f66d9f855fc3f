/*
 * When run, passes the held service to the static VideoChatHeadService.hideOptionsIfActive, which
 * does the actual hiding.
 */
package app.call.overlay;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Runnable that hides the call-options panel. */
public class DelayedActionRunnable implements Runnable {

  public final VideoChatHeadService vh;

  public DelayedActionRunnable(VideoChatHeadService vh) {
    this.vh = vh;
  }

  @Override public void run() {
    VideoChatHeadService.hideOptionsIfActive(vh);
  }
}
