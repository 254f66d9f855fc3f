/*
 * Adapts a SignalR error callback to a ResultCallback, handing the Throwable to onFailure when a
 * callback is set; the client argument is not kept.
 */
package app.chat;

import app.callbacks2.ResultCallback;

import microsoft.aspnet.signalr.client.ErrorCallback;

public class ErrorNotifier implements ErrorCallback {
    public final String key;
    public final ResultCallback callback;

    public ErrorNotifier(SignalRChatClient client, String key, ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        String hello = error.getMessage();
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
