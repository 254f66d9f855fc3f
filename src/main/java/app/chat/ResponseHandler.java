/*
 * Completes a SignalR hub call by reporting to an EventHandler under a fixed key and the owner's
 * session id. Every call hands the handler the payload given at construction, never the server's
 * result; the result only decides between onFailure and onEvent.
 */
package app.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.callbacks2.EventHandler;

import microsoft.aspnet.signalr.client.Action;

public class ResponseHandler implements Action {
    public final SignalRChatClient owner;
    public final String key;
    public final EventHandler handler;
    public final JsonObject payload;

    public ResponseHandler(SignalRChatClient client, String key, EventHandler handler, JsonObject payload) {
        this.owner = client;
        this.key = key;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public void run(Object result) throws Exception {
        // The cast and the toString call run outside the try, so a result that is not a
        // JsonElement, or a null one, throws out of run instead of being printed.
        JsonElement jsonElement = (JsonElement) result;
        String jsonElementToString = jsonElement.toString();

        // A result printing as false goes to onFailure; JsonPrimitive or JsonObject results go to onEvent; anything
        // else is dropped. Handler exceptions are caught and printed.
        try {
            if (jsonElement.toString().equals("false")) {
                handler.onFailure(payload, key, owner.sessionId);
            } else if (jsonElement instanceof JsonPrimitive) {
                // A JSON true reaches this branch. A number such as 1 or a string such as "yes"
                // makes getAsBoolean return false, so it still goes to onEvent below. A string
                // "false" prints with its quotes, so it also lands here rather than in the first
                // branch.
                if (jsonElement.getAsBoolean()) {
                    if (handler != null) {
                        handler.onEvent(payload, key, owner.sessionId);
                    }
                } else {
                    handler.onEvent(payload, key, owner.sessionId);
                }
            } else if (jsonElement instanceof JsonObject && handler != null) {
                handler.onEvent(payload, key, owner.sessionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
