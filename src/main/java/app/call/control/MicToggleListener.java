package app.call.control;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import video.call.databinding.VideoCallBindingImpl;
import app.voip.call.CallStateUpdater;
import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

/**
 * Turns the mic (action mode 1) or the camera (action mode 2) of the host's active call session
 * on or off.
 */
public final class MicToggleListener implements View.OnClickListener {

  public interface CallHost {
  }

  public final CallHost host;
  public final int actionMode;

  public MicToggleListener(CallHost host, int actionMode) {
    this.host = host;
    this.actionMode = actionMode;
  }

  @Override public void onClick(View v) {
    // host must be a VideoCallBindingImpl. Any other CallHost implementation throws
    // ClassCastException on the first click.
    VideoCallBindingImpl impl = (VideoCallBindingImpl) host;
    // Action modes other than 1 and 2 fall through and do nothing.
    switch (actionMode) {
      case 1: {
        VideoCallViewModel vm = impl.viewModel;
        if (vm != null && vm.callSession != null) {
          boolean micOn = !vm.callSession.checkAudioEnabled();
          // The status update is posted to the main looper. Because clicks arrive on that thread,
          // it runs after setMicEnabled below.
          new Handler(Looper.getMainLooper()).post(
            new CallStateUpdater(vm, micOn ? "Mic on" : "Mic off"));
          vm.setMicEnabled(micOn);
        }
        break;
      }
      case 2: {
        VideoCallViewModel vm = impl.viewModel;
        if (vm != null && vm.callSession != null) {
          vm.setCameraEnabled(!vm.callSession.checkVideoEnabled());
        }
        break;
      }
    }
  }
}
