/*
 * Switches between the device cameras through the call session on each click; if there is no
 * session, the click is ignored.
 */
package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Switch-camera button on the call options overlay.
 */
public class StopClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public StopClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    if (service.callSession != null) {
      service.callSession.switchCamera();
    }
  }
}
