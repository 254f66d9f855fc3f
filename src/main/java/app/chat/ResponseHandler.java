package app.chat;

import d.d.c.o;
import d.d.c.r;
import d.d.c.u;

import app.callbacks2.EventHandler;

import microsoft.aspnet.signalr.client.Action;

/**
 * The handler always receives the stored payload, never the hub result; the result only picks the
 * path.
 */
public class ResponseHandler implements Action {
    public final SignalRChatClient owner;
    public final String key;
    public final EventHandler handler;
    public final r payload;

    public ResponseHandler(SignalRChatClient client, String key, EventHandler handler, r payload) {
        this.owner = client;
        this.key = key;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public void run(Object result) throws Exception {
        o jsonElement = (o) result;
        String jsonElementToString = jsonElement.toString();

        // A result printing as false goes to onFailure; u or r results go to onEvent; anything
        // else is dropped. Handler exceptions are caught and printed.
        try {
            if (jsonElement.toString().equals("false")) {
                handler.onFailure(payload, key, owner.sessionId);
            } else if (jsonElement instanceof u) {
                if (jsonElement.a()) {
                    if (handler != null) {
                        handler.onEvent(payload, key, owner.sessionId);
                    }
                } else {
                    handler.onEvent(payload, key, owner.sessionId);
                }
            } else if (jsonElement instanceof r && handler != null) {
                handler.onEvent(payload, key, owner.sessionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
