/*
 * Adapts a SignalR error callback to an EventHandler, reporting the Throwable with the stored key
 * and the owner's sessionId as read when the error arrives; with a null handler the error is
 * ignored.
 */
package app.chat;

import app.callbacks2.EventHandler;

import microsoft.aspnet.signalr.client.ErrorCallback;

public class InitErrorHandler implements ErrorCallback {
    public final SignalRChatClient owner;
    public final String key;
    public final EventHandler handler;

    public InitErrorHandler(SignalRChatClient client, String key, EventHandler handler) {
        owner = client;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void onError(Throwable error) {
        String hello = error.toString();
        if (handler != null) {
            handler.onFailure(error, key, owner.sessionId);
        }

    }
}
