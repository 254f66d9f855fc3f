package app.chat;

import com.google.gson.Gson;

import microsoft.aspnet.signalr.client.Action;

import org.json.JSONArray;

/**
 * Serializes the reply with Gson and stores it; a non-array reply makes JSONArray throw.
 */
public class StunServersCallback implements Action<Object> {
    public StunServersCallback(SignalRChatClient client) {
    }

    @Override
    public void run(Object result) throws Exception {
        String trackStatusJson = result.toString();

        String trackStatusJson1 = new Gson().toJson(result);
        SignalRChatClient.stunServers = new JSONArray(trackStatusJson1);
    }
}
