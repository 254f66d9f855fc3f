/*
 * Event handler that, on success or failure alike, calls manager.setTracksEnabled(false), which
 * turns the local video and audio tracks on, reports video on to peers, and passes false to each
 * listener's onFlag.
 */
package app.videocall;

import app.callbacks2.EventHandler;
import com.google.gson.JsonElement;

public class DisableTracksListener implements EventHandler {
    public final VideoCallManager manager;

    public DisableTracksListener(VideoCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(JsonElement jsonElement, String type, int code) {
        manager.setTracksEnabled(false);
    }

    @Override
    public void onFailure(Object error, String type, int code) {
        manager.setTracksEnabled(false);
    }
}
