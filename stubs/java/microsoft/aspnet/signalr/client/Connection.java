// Stand-in for microsoft.aspnet.signalr.client.Connection of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

/**
 * A connection to a SignalR endpoint over ServerSentEventsTransport. start() opens the event
 * stream on a background thread; once the hub has named the connection, the state is Connected
 * and the connected callback runs. A lost stream makes the state Reconnecting (reconnecting
 * callback) and is reopened every 2 s under the same connection id (reconnected callback); after
 * 30 s, or when the hub no longer knows the connection, the connection is Disconnected (error and
 * closed callbacks). Messages go out one at a time, in order, on a background thread, and only in
 * the Connected state. Callbacks run on the client's background threads.
 */
public class Connection {
    private static final long RECONNECT_DELAY_MS = 2000;
    private static final long DISCONNECT_TIMEOUT_MS = 30000;

    protected final Gson gson = new Gson();
    private final String url;
    private final String queryString;
    private final Logger logger;

    private ServerSentEventsTransport transport;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    private SignalRFuture<Void> startFuture;
    private ServerSentEventsTransport.EventStream stream;
    private ExecutorService sender;
    private final Set<SignalRFuture<JsonElement>> pending = new HashSet<>();
    /** Raised by every start and stop, so a stream thread of an earlier start stops touching state. */
    private int generation;
    /** Set when the connection came up before any connected callback was attached. */
    private boolean connectedUnseen;

    private Runnable onConnected;
    private Runnable onReconnected;
    private Runnable onReconnecting;
    private Runnable onClosed;
    private ErrorCallback onError;
    private StateChangedCallback onStateChanged;

    public Connection(String url, String queryString, Logger logger) {
        this.url = url.endsWith("/") ? url : url + "/";
        this.queryString = queryString;
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /**
     * Takes only a ServerSentEventsTransport and opens the event stream without a negotiate
     * request, unlike the ASP.NET SignalR client, whose start accepts any ClientTransport and
     * negotiates with the server before connecting.
     */
    public SignalRFuture<Void> start(ServerSentEventsTransport clientTransport) {
        final int gen;
        final SignalRFuture<Void> future;
        synchronized (this) {
            if (state != ConnectionState.Disconnected) {
                return startFuture;
            }
            transport = clientTransport;
            future = startFuture = new SignalRFuture<>();
            sender = Executors.newSingleThreadExecutor(r -> daemon(r, "SignalR-send"));
            connectionId = null;
            connectedUnseen = false;
            gen = ++generation;
        }
        moveTo(gen, ConnectionState.Connecting);
        daemon(() -> runStream(gen, future), "SignalR-stream").start();
        return future;
    }

    /** Ends the connection: the hub is told, pending calls fail, and the closed callback runs. */
    public void stop() {
        stopFrom(-1);
    }

    public void disconnect() {
        stopFrom(-1);
    }

    public void connected(Runnable handler) {
        boolean runNow;
        synchronized (this) {
            onConnected = handler;
            runNow = connectedUnseen && state == ConnectionState.Connected;
            connectedUnseen = false;
        }
        if (runNow) {
            runCallback(handler);
        }
    }

    public void reconnected(Runnable handler) {
        onReconnected = handler;
    }

    public void reconnecting(Runnable handler) {
        onReconnecting = handler;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    public void error(ErrorCallback handler) {
        onError = handler;
    }

    public void stateChanged(StateChangedCallback handler) {
        onStateChanged = handler;
    }

    /**
     * Sends one message to the hub (used by HubProxy); the future gets the "result" of the reply,
     * or fails with the hub's "error" text.
     */
    public SignalRFuture<JsonElement> send(final JsonObject message) {
        final SignalRFuture<JsonElement> future = new SignalRFuture<>();
        final ExecutorService executor;
        final String id;
        final ServerSentEventsTransport currentTransport;
        synchronized (this) {
            executor = state == ConnectionState.Connected ? sender : null;
            id = connectionId;
            currentTransport = transport;
            if (executor != null) {
                pending.add(future);
            }
        }
        if (executor == null) {
            future.triggerError(new IllegalStateException("The connection is not connected; its state is " + state));
            return future;
        }
        try {
            executor.execute(() -> {
                try {
                    JsonObject reply = parse(currentTransport.send(url + "send?connectionId=" + encode(id), gson.toJson(message)));
                    if (reply.has("error") && !reply.get("error").isJsonNull()) {
                        future.triggerError(new Exception(reply.get("error").getAsString()));
                    } else {
                        future.setResult(reply.get("result"));
                    }
                } catch (Throwable t) {
                    future.triggerError(t);
                } finally {
                    synchronized (Connection.this) {
                        pending.remove(future);
                    }
                }
            });
        } catch (RuntimeException e) {
            future.triggerError(e);
        }
        return future;
    }

    /** Receives each event the hub sends; HubConnection hands them to its proxies. */
    protected void onReceived(JsonObject message) {
    }

    /** Names what the connection is for, in the connect request (HubConnection: its hubs). */
    protected String getConnectionData() {
        return "";
    }

    private void runStream(int gen, SignalRFuture<Void> future) {
        boolean everConnected = false;
        long lostAt = 0;
        while (isCurrent(gen)) {
            ServerSentEventsTransport.EventStream current = null;
            try {
                current = transport.connect(connectUrl(everConnected ? connectionId : null));
                synchronized (this) {
                    if (gen != generation) {
                        current.close();
                        return;
                    }
                    stream = current;
                }
                JsonObject init = parse(current.readEvent());
                if (!"init".equals(typeOf(init))) {
                    throw new IOException("The hub did not open the connection: " + init);
                }
                connectionId = init.get("connectionId").getAsString();
                if (moveTo(gen, ConnectionState.Connected) == null) {
                    return;
                }
                lostAt = 0;
                if (!everConnected) {
                    everConnected = true;
                    future.setResult(null);
                    fireConnected();
                } else {
                    runCallback(onReconnected);
                }
                String data;
                while ((data = current.readEvent()) != null) {
                    JsonObject message = parse(data);
                    if ("event".equals(typeOf(message)) && isCurrent(gen)) {
                        try {
                            onReceived(message);
                        } catch (Throwable t) {
                            reportError(t);
                        }
                    }
                }
                throw new EOFException("The hub ended the event stream");
            } catch (IOException e) {
                if (current != null) {
                    current.close();
                }
                if (!isCurrent(gen)) {
                    return;
                }
                log("stream: " + e, LogLevel.Information);
                long now = System.currentTimeMillis();
                if (!everConnected || e instanceof FileNotFoundException
                        || (lostAt != 0 && now - lostAt > DISCONNECT_TIMEOUT_MS)) {
                    reportError(e);
                    future.triggerError(e);
                    stopFrom(gen);
                    return;
                }
                if (lostAt == 0) {
                    lostAt = now;
                    if (moveTo(gen, ConnectionState.Reconnecting) == null) {
                        return;
                    }
                    runCallback(onReconnecting);
                }
                try {
                    Thread.sleep(RECONNECT_DELAY_MS);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** gen -1: a stop asked for by the user of the connection; otherwise only for that start. */
    private void stopFrom(int gen) {
        final ConnectionState old;
        final ServerSentEventsTransport.EventStream current;
        final ExecutorService executor;
        final String id;
        final ServerSentEventsTransport currentTransport;
        final List<SignalRFuture<JsonElement>> failed;
        final SignalRFuture<Void> future;
        synchronized (this) {
            if (state == ConnectionState.Disconnected || (gen != -1 && gen != generation)) {
                return;
            }
            old = state;
            state = ConnectionState.Disconnected;
            generation++;
            current = stream;
            stream = null;
            executor = sender;
            sender = null;
            id = connectionId;
            currentTransport = transport;
            failed = new ArrayList<>(pending);
            pending.clear();
            future = startFuture;
        }
        log("state " + old + " -> Disconnected", LogLevel.Information);
        if (future != null && old == ConnectionState.Connecting) {
            future.cancel();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        // Network work, so it leaves the caller's thread. The hub, told first, ends the stream,
        // which frees the stream thread (closing a stream that a thread is reading waits for it).
        daemon(() -> {
            if (id != null && currentTransport != null) {
                currentTransport.abort(url + "abort?connectionId=" + encode(id));
            }
            if (current != null) {
                current.close();
            }
        }, "SignalR-abort").start();
        for (SignalRFuture<JsonElement> f : failed) {
            f.triggerError(new IllegalStateException("The connection was stopped"));
        }
        StateChangedCallback changed = onStateChanged;
        if (changed != null) {
            try {
                changed.stateChanged(old, ConnectionState.Disconnected);
            } catch (Throwable t) {
                reportError(t);
            }
        }
        runCallback(onClosed);
    }

    /** Changes the state for the given start; null when that start is over. */
    private ConnectionState moveTo(int gen, ConnectionState to) {
        ConnectionState old;
        synchronized (this) {
            if (gen != generation) {
                return null;
            }
            old = state;
            state = to;
        }
        log("state " + old + " -> " + to, LogLevel.Information);
        StateChangedCallback changed = onStateChanged;
        if (changed != null && old != to) {
            try {
                changed.stateChanged(old, to);
            } catch (Throwable t) {
                reportError(t);
            }
        }
        return old;
    }

    private void fireConnected() {
        Runnable handler;
        synchronized (this) {
            handler = onConnected;
            connectedUnseen = handler == null;
        }
        runCallback(handler);
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation && state != ConnectionState.Disconnected;
    }

    private void runCallback(Runnable handler) {
        if (handler != null) {
            try {
                handler.run();
            } catch (Throwable t) {
                reportError(t);
            }
        }
    }

    protected void reportError(Throwable error) {
        log("error: " + error, LogLevel.Critical);
        ErrorCallback handler = onError;
        if (handler != null) {
            try {
                handler.onError(error);
            } catch (Throwable ignored) {
                // an error callback that throws has nowhere left to report to
            }
        }
    }

    protected void log(String message, LogLevel level) {
        if (logger != null) {
            logger.log(message, level);
        }
    }

    /**
     * The connect, send and abort URLs here carry the connection id from the hub's init event. The
     * ASP.NET SignalR client instead sends the connection token that negotiation returns.
     */
    private String connectUrl(String resumeId) {
        StringBuilder b = new StringBuilder(url).append("connect?transport=serverSentEvents&connectionData=")
                .append(encode(getConnectionData()));
        if (resumeId != null) {
            b.append("&connectionId=").append(encode(resumeId));
        }
        if (queryString != null && !queryString.isEmpty()) {
            for (String part : queryString.split("&")) {
                int eq = part.indexOf('=');
                b.append('&').append(eq < 0 ? encode(part) : encode(part.substring(0, eq)) + "=" + encode(part.substring(eq + 1)));
            }
        }
        return b.toString();
    }

    private static JsonObject parse(String data) throws IOException {
        if (data == null) {
            throw new EOFException("The hub ended the event stream");
        }
        try {
            return new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Not a JSON object from the hub: " + data, e);
        }
    }

    private static String typeOf(JsonObject message) {
        JsonElement type = message.get("type");
        return type != null && type.isJsonPrimitive() ? type.getAsString() : null;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
