/*
 * Event handler whose constructor ignores the manager it receives and whose success and failure
 * callbacks do nothing, so any reply routed here is dropped.
 */
package app.videocall;

import app.callbacks2.EventHandler;
import com.google.gson.JsonElement;

public class EmptyCallListener implements EventHandler {
    public EmptyCallListener(VideoCallManager videoCallManager) {
    }

    @Override
    public void onEvent(JsonElement jsonElement, String s, int i) {

    }

    @Override
    public void onFailure(Object error, String s, int i) {

    }
}
