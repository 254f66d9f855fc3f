/*
 * Event handler that, on success or failure alike, calls manager.setTracksEnabled(true), which
 * turns the local video and audio tracks off, reports video off to peers, and passes true to each
 * listener's onFlag.
 */
package app.videocall;

import app.callbacks2.EventHandler;
import com.google.gson.JsonElement;

public class EnableTracksListener implements EventHandler {
    public final VideoCallManager manager;

    public EnableTracksListener(VideoCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(JsonElement jsonElement, String type, int code) {
        manager.setTracksEnabled(true);
    }

    @Override
    public void onFailure(Object error, String type, int code) {
        manager.setTracksEnabled(true);
    }
}
