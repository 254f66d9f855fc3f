package app.chat;

import d.d.c.o;

import app.callbacks2.ResultCallback;

import microsoft.aspnet.signalr.client.Action;

/**
 * The cast to o happens before the callback check, so a non-o result throws even when no callback
 * is set.
 */
public class SuccessCallbackAdapter implements Action {
    public final String key;
    public final ResultCallback callback;

    public SuccessCallbackAdapter(SignalRChatClient client, String key, ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run(Object result) throws Exception {
        o jsonElement = (o) result;
        if (callback != null) {
            callback.onSuccess(jsonElement);
        }
    }
}
