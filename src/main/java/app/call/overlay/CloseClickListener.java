/*
 * Ends the call when the close button is clicked by passing the stored service to the static
 * VideoChatHeadService.onEndCallBroadcast helper.
 */
package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Close button on the call options overlay.
 */
public class CloseClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public CloseClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    VideoChatHeadService.onEndCallBroadcast(service);
  }
}
