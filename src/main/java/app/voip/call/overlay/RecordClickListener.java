package app.voip.call.overlay;

import android.view.View;

import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Record button on the call options overlay. It only toggles the button: selected shows the play
 * icon, otherwise the stop icon, as the record button of CallFragment does.
 */
public class RecordClickListener implements View.OnClickListener {

  public final VideoChatHeadService service;

  public RecordClickListener(VideoChatHeadService service) {
    this.service = service;
  }

  @Override public void onClick(View v) {
    v.setSelected(!v.isSelected());
    if (v.isSelected()) {
      service.recordButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
    } else {
      service.recordButton.setImageResource(R.drawable.ic_stop_white_36dp);
    }
  }
}
