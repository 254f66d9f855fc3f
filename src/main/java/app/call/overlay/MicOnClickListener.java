package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Mic button on the call options overlay: mutes and unmutes.
 */
public class MicOnClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public MicOnClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    // Without both a call session and a session key the click does nothing. A live mic is
    // muted; a muted one is turned on, and the status text is posted before enableMic runs.
    if (service.callSession != null && service.getSessionKey() != null) {
      if (service.callSession.checkAudioEnabled()) {
        service.muteMic();
        return;
      }
      VideoChatHeadService.postStatus(service,
        service.getResources().getString(R.string.micON));
      service.enableMic();
    }
  }
}
