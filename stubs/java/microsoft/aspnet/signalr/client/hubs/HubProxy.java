// Stand-in for microsoft.aspnet.signalr.client.hubs.HubProxy of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * One hub of a HubConnection. invoke calls a hub method with the arguments serialised by Gson and
 * completes the future with the hub's result, deserialised by Gson into the class asked for (null
 * when the method returns nothing). on subscribes a handler to a call of the hub on the client; its
 * arguments are deserialised by Gson into the classes given. Event names match without regard to
 * case; several handlers may share one event, each runs in turn.
 */
public class HubProxy {
    private final HubConnection connection;
    final String hubName;
    private final Map<String, List<Subscription>> subscriptions = new HashMap<>();

    /** A subscribed handler with the classes of its arguments. */
    private interface Subscription {
        void run(JsonArray args);
    }

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return invoke(Void.class, method, args);
    }

    public <E> SignalRFuture<E> invoke(final Class<E> resultClass, String method, Object... args) {
        JsonArray arguments = new JsonArray();
        if (args != null) {
            for (Object arg : args) {
                arguments.add(arg == null ? JsonNull.INSTANCE : connection.gson().toJsonTree(arg));
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("hub", hubName);
        message.addProperty("method", method);
        message.add("args", arguments);

        final SignalRFuture<E> result = new SignalRFuture<>();
        connection.send(message).done(new Action<JsonElement>() {
            @Override
            public void run(JsonElement value) {
                E converted;
                try {
                    converted = value == null || value.isJsonNull() || resultClass == Void.class
                            ? null : connection.gson().fromJson(value, resultClass);
                } catch (RuntimeException e) {
                    result.triggerError(e);
                    return;
                }
                result.setResult(converted);
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                result.triggerError(error);
            }
        });
        return result;
    }

    public <E1> void on(String eventName, final SubscriptionHandler1<E1> handler, final Class<E1> parameter1) {
        subscribe(eventName, new Subscription() {
            @Override
            public void run(JsonArray args) {
                handler.run(arg(args, 0, parameter1));
            }
        });
    }

    public <E1, E2, E3> void on(String eventName, final SubscriptionHandler3<E1, E2, E3> handler,
                                final Class<E1> parameter1, final Class<E2> parameter2, final Class<E3> parameter3) {
        subscribe(eventName, new Subscription() {
            @Override
            public void run(JsonArray args) {
                handler.run(arg(args, 0, parameter1), arg(args, 1, parameter2), arg(args, 2, parameter3));
            }
        });
    }

    public void removeSubscription(String eventName) {
        synchronized (subscriptions) {
            subscriptions.remove(eventName.toLowerCase(Locale.ROOT));
        }
    }

    /** Runs the handlers subscribed to a call of the hub on the client. */
    void onEvent(String eventName, JsonArray args) {
        List<Subscription> handlers;
        synchronized (subscriptions) {
            List<Subscription> list = subscriptions.get(eventName.toLowerCase(Locale.ROOT));
            handlers = list == null ? null : new ArrayList<>(list);
        }
        if (handlers == null) {
            return;
        }
        for (Subscription handler : handlers) {
            try {
                handler.run(args);
            } catch (Throwable t) {
                connection.reportHandlerError(t);
            }
        }
    }

    private void subscribe(String eventName, Subscription subscription) {
        synchronized (subscriptions) {
            String key = eventName.toLowerCase(Locale.ROOT);
            List<Subscription> list = subscriptions.get(key);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(key, list);
            }
            list.add(subscription);
        }
    }

    private <T> T arg(JsonArray args, int index, Class<T> type) {
        if (index >= args.size() || args.get(index).isJsonNull()) {
            return null;
        }
        return connection.gson().fromJson(args.get(index), type);
    }
}
