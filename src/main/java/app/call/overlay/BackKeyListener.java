package app.call.overlay;

import android.view.KeyEvent;
import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Key listener; reports an event as handled only when its action code is 4. */
public class BackKeyListener implements View.OnKeyListener {

  public BackKeyListener(VideoChatHeadService vh) {
    // intentionally empty
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only an event whose getAction() equals 4 is consumed. All others return false and pass on.
    return event.getAction() == 4;
  }
}
