package app.call.overlay;

import android.view.KeyEvent;
import android.view.View;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** Key listener; reports an event as handled only when its key code is the back key. */
public class BackKeyListener implements View.OnKeyListener {

  public BackKeyListener(VideoChatHeadService vh) {
    // intentionally empty
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only a back key event is consumed. All others return false and pass on.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
