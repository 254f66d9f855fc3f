package app.chat;

import com.google.gson.JsonElement;

import app.callbacks2.ResultCallback;

import microsoft.aspnet.signalr.client.Action;

/**
 * The cast to JsonElement happens before the callback check, so a non-JsonElement result throws even when no callback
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
        JsonElement jsonElement = (JsonElement) result;
        if (callback != null) {
            callback.onSuccess(jsonElement);
        }
    }
}
