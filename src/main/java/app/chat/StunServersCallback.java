package app.chat;

import d.d.c.e_2;

import microsoft.aspnet.signalr.client.Action;

import org.json.JSONArray;

/**
 * Serializes the reply with e_2 and stores it; a non-array reply makes JSONArray throw.
 */
public class StunServersCallback implements Action<Object> {
    public StunServersCallback(SignalRChatClient client) {
    }

    @Override
    public void run(Object result) throws Exception {
        String trackStatusJson = result.toString();

        String trackStatusJson1 = new e_2().h(result);
        SignalRChatClient.stunServers = new JSONArray(trackStatusJson1);
    }
}
