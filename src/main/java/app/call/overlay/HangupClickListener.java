package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Camera button on the call options overlay: turns the camera off and on.
 */
public class HangupClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public HangupClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    // Needs both a call session and a session key; otherwise the click is ignored.
    if (service.callSession != null && service.getSessionKey() != null) {
      if (service.callSession.checkVideoEnabled()) {
        service.muteCamera();
      } else {
        service.enableCamera();
      }
    }
  }
}
