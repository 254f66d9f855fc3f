/*
 * Runnable that turns the view model's recordingEnabled flag on and sets audioOutputLabel to the
 * given peer id, signalling changes 19 and 18. It then schedules CallStateResetter to clear the
 * flag three seconds later.
 */
package app.voip.call;

import android.os.Handler;

import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

public class CallStateUpdater implements Runnable {
    public final VideoCallViewModel model;
    public final String peerId;

    public CallStateUpdater(VideoCallViewModel model, String peerId) {
        this.model = model;
        this.peerId = peerId;
    }

    @Override
    public void run() {
        model.recordingEnabled = Boolean.TRUE;
        model.notifyChange(19);

        model.audioOutputLabel = peerId;
        model.notifyChange(18);

        if (model.recordingEnabled) {
            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one; the reset is posted back to that same thread.
            new Handler().postDelayed(new CallStateResetter(model), 3000L);
        }
    }
}
