/*
 * Stores the hub's TURN server reply as a JSON array in the static turnServers field, then asks
 * the same proxy for stunServers, whose reply StunServersCallback stores.
 */
package app.chat;

import com.google.gson.Gson;

import microsoft.aspnet.signalr.client.Action;

import org.json.JSONArray;

public class TurnServersCallback implements Action<Object> {
    public final SignalRChatClient client;

    public TurnServersCallback(SignalRChatClient client) {
        this.client = client;
    }

    @Override
    public void run(Object result) throws Exception {
        // Gson turns the reply back into JSON text that JSONArray can parse. A reply that is not
        // an array throws here, before stunServers is requested.
        String trackStatusJson = new Gson().toJson(result);
        SignalRChatClient.turnServers = new JSONArray(trackStatusJson);
        String resultText = result.toString();

        if (client.hubProxy != null) {
            client.hubProxy.invoke(Object.class, "stunServers").done(new StunServersCallback(client)).onError(new SilentStunErrorCallback(client));
        }
    }
}
