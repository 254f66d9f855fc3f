/*
 * Error callback for the TURN server request that ignores every error; its client argument is
 * unused.
 */
package app.chat;

import microsoft.aspnet.signalr.client.ErrorCallback;

public class SilentTurnErrorCallback implements ErrorCallback {
    public SilentTurnErrorCallback(SignalRChatClient client) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
