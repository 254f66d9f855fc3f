/*
 * Error callback for the STUN server request that ignores every error; its client argument is
 * unused.
 */
package app.chat;

import microsoft.aspnet.signalr.client.ErrorCallback;

public class SilentStunErrorCallback implements ErrorCallback {
    public SilentStunErrorCallback(SignalRChatClient client) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
