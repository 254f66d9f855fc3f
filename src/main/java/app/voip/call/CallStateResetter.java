/*
 * Runnable that clears the view model's recordingEnabled flag and signals change 19, undoing what
 * CallStateUpdater set once its delay runs out.
 */
package app.voip.call;

import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

public class CallStateResetter implements Runnable {
    public final VideoCallViewModel model;

    public CallStateResetter(VideoCallViewModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.recordingEnabled = Boolean.FALSE;
        model.notifyChange(19);
    }
}
