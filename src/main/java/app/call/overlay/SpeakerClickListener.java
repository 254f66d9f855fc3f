/*
 * Toggles speakerphone routing. It reads the audio manager's current state, posts the matching
 * status text, swaps the button icon, and then applies the opposite setting through
 * setSpeakerphone.
 */
package app.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Speaker (loud) button on the call options overlay.
 */
public class SpeakerClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public SpeakerClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    // When context is null, the click changes nothing, including the icon.
    if (service.context != null) {
      // The current state picks the branch: if the speaker is on, the off branch runs, and if it
      // is off, the on branch runs.
      if (service.audioManager.isSpeakerphoneOn()) {
        // Turning speaker off
        VideoChatHeadService.postStatus(service,
          service.getResources().getString(R.string.speakerOFF));
        service.louderButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
        service.setSpeakerphone(false);
      } else {
        // Turning speaker on
        VideoChatHeadService.postStatus(service,
          service.getResources().getString(R.string.speakerON));
        service.louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
        service.setSpeakerphone(true);
      }
    }
  }
}
