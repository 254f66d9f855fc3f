// Stand-in for microsoft.aspnet.signalr.client.hubs.HubConnection of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

/**
 * A connection to the hubs of a SignalR endpoint. With useDefaultUrl the endpoint is
 * url + "signalr/". Each event from the hub goes to the proxy of the hub it names.
 */
public class HubConnection extends Connection {
    private final Map<String, HubProxy> proxies = new LinkedHashMap<>();

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        super(useDefaultUrl ? (url.endsWith("/") ? url : url + "/") + "signalr/" : url, queryString, logger);
    }

    /**
     * This stub creates or returns a proxy in any connection state. The real SignalR Java client
     * throws an InvalidStateException unless the connection is Disconnected, so its proxies must
     * be created before start.
     */
    public HubProxy createHubProxy(String hubName) {
        String key = hubName.toLowerCase(Locale.ROOT);
        synchronized (proxies) {
            HubProxy proxy = proxies.get(key);
            if (proxy == null) {
                proxy = new HubProxy(this, hubName);
                proxies.put(key, proxy);
            }
            return proxy;
        }
    }

    @Override
    protected String getConnectionData() {
        JsonArray hubs = new JsonArray();
        synchronized (proxies) {
            for (HubProxy proxy : proxies.values()) {
                JsonObject hub = new JsonObject();
                hub.addProperty("name", proxy.hubName);
                hubs.add(hub);
            }
        }
        return hubs.toString();
    }

    @Override
    protected void onReceived(JsonObject message) {
        JsonElement hub = message.get("hub");
        HubProxy proxy;
        synchronized (proxies) {
            proxy = hub == null ? null : proxies.get(hub.getAsString().toLowerCase(Locale.ROOT));
        }
        if (proxy == null) {
            log("event for a hub without a proxy: " + message, LogLevel.Information);
            return;
        }
        JsonElement args = message.get("args");
        proxy.onEvent(message.get("method").getAsString(), args != null && args.isJsonArray() ? args.getAsJsonArray() : new JsonArray());
    }

    void reportHandlerError(Throwable error) {
        reportError(error);
    }

    Gson gson() {
        return gson;
    }
}
