// Stand-in for the vendor's SignalR endpoint (the hub "chatHub" at R.string.signalRHost + "signalr/"):
// plain HTTP on 127.0.0.1, speaking the wire format of the client stand-in in
// stubs/java/microsoft/aspnet/signalr/client (see ServerSentEventsTransport there):
//   GET  /signalr/connect?connectionData=..&<query of the app>[&connectionId=<id> to resume]
//        -> text/event-stream of JSON objects: {"type":"init","connectionId":..} first, then
//           {"type":"event","hub":"chatHub","method":..,"args":[..]}, and {"type":"ping"} every 10 s
//   POST /signalr/send?connectionId=<id>  {"hub":..,"method":..,"args":[..]}
//        -> {"result":..} or {"error":".."}
//   POST /signalr/abort?connectionId=<id>
// A connection whose stream is lost is kept 30 s for the client to resume it, then dropped.
// Started by stubs/hub/run.sh; port HUB_PORT (default 8088), seed file HUB_SEED (default
// stubs/server/seed.json, read when it exists).
package hub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Serves a chat hub over HTTP on the loopback address. The connect handler opens an event stream
 * for a Client, the send handler runs one hub call and answers with its result or error message,
 * and the abort handler ends a connection at once. Each Client's outbox queue carries events
 * queued by call from any thread to whichever stream currently owns that client. A resumed stream
 * bumps streamGeneration, so an older stream's loop leaves and puts back any message it did not
 * send. When a stream ends, its time is kept in detachedAt, and the scheduled dropLost removes
 * clients detached beyond the resume window, reaching hub.onDisconnected through drop.
 */
public final class HubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long PING_SECONDS = 10;
    private static final long RESUME_WINDOW_MS = 30000;
    private static final String CLOSE = "close";

    /** One client connection: its query, its user once registered, and the events waiting for its stream. */
    static final class Client {
        final String id = UUID.randomUUID().toString();
        final Map<String, String> query;
        final LinkedBlockingDeque<String> outbox = new LinkedBlockingDeque<>();
        volatile int streamGeneration;
        volatile long detachedAt;
        volatile boolean closed;
        String userId;

        Client(Map<String, String> query) {
            this.query = query;
        }

        /** Queues a call of the hub on this client. */
        void call(String method, JsonElement... args) {
            JsonObject event = new JsonObject();
            event.addProperty("type", "event");
            event.addProperty("hub", "chatHub");
            event.addProperty("method", method);
            JsonArray array = new JsonArray();
            for (JsonElement arg : args) {
                array.add(arg);
            }
            event.add("args", array);
            outbox.offer(GSON.toJson(event));
        }

        @Override
        public String toString() {
            return id.substring(0, 8) + (userId != null ? "(" + userId + ")" : "");
        }
    }

    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final ChatHub hub;

    private HubServer(ChatHub hub) {
        this.hub = hub;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getenv().getOrDefault("HUB_PORT", "8088"));
        Path seedPath = Path.of(System.getenv().getOrDefault("HUB_SEED", "stubs/server/seed.json"));
        JsonObject seed = Files.exists(seedPath)
                ? new JsonParser().parse(Files.readString(seedPath)).getAsJsonObject() : new JsonObject();
        HubServer server = new HubServer(new ChatHub(seed));

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/signalr/connect", server::connect);
        http.createContext("/signalr/send", server::send);
        http.createContext("/signalr/abort", server::abort);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::dropLost, 5, 5, TimeUnit.SECONDS);
        System.out.println("chatHub stand-in listening on http://127.0.0.1:" + port + "/signalr/ (seed: "
                + (Files.exists(seedPath) ? seedPath.toAbsolutePath() : "none") + ")");
    }

    private void connect(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Client client;
        boolean resumed = query.containsKey("connectionId");
        if (resumed) {
            client = clients.get(query.get("connectionId"));
            if (client == null) {
                reply(exchange, 404, "{\"error\":\"unknown connection\"}");
                return;
            }
        } else {
            client = new Client(query);
            clients.put(client.id, client);
        }
        int generation;
        synchronized (client) {
            generation = ++client.streamGeneration;
            client.detachedAt = 0;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        log((resumed ? "resumed " : "connected ") + client + " " + query);
        try {
            JsonObject init = new JsonObject();
            init.addProperty("type", "init");
            init.addProperty("connectionId", client.id);
            write(out, GSON.toJson(init));
            if (!resumed) {
                hub.onConnected(client);
            }
            while (!client.closed && client.streamGeneration == generation) {
                String message = client.outbox.poll(PING_SECONDS, TimeUnit.SECONDS);
                if (message == null) {
                    write(out, "{\"type\":\"ping\"}");
                } else if (message == CLOSE || client.closed || client.streamGeneration != generation) {
                    if (message != CLOSE) { // the CLOSE sentinel is compared by identity
                        client.outbox.offerFirst(message);
                    }
                    break;
                } else {
                    try {
                        write(out, message);
                    } catch (IOException e) {
                        client.outbox.offerFirst(message);
                        throw e;
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            log("stream of " + client + " lost: " + e.getMessage());
        } finally {
            synchronized (client) {
                if (client.streamGeneration == generation) {
                    client.detachedAt = System.currentTimeMillis();
                }
            }
            exchange.close();
        }
    }

    private void send(HttpExchange exchange) throws IOException {
        Client client = clients.get(query(exchange).get("connectionId"));
        if (client == null) {
            reply(exchange, 404, "{\"error\":\"unknown connection\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        String method = "?";
        try {
            // The request body is read as a bare JSON object and the answer uses result and error
            // keys, unlike ASP.NET SignalR, whose send takes a form-encoded data field and answers
            // with short keys such as R and E.
            JsonObject message = new JsonParser().parse(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            method = message.get("method").getAsString();
            JsonElement args = message.get("args");
            answer.add("result", hub.invoke(client, method, args != null && args.isJsonArray() ? args.getAsJsonArray() : new JsonArray()));
        } catch (RuntimeException e) {
            answer.addProperty("error", String.valueOf(e.getMessage()));
        }
        log(client + " " + method + " -> " + answer);
        reply(exchange, 200, GSON.toJson(answer));
    }

    private void abort(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Client client = clients.remove(query(exchange).get("connectionId"));
        if (client != null) {
            drop(client, "stopped");
        }
        reply(exchange, 200, "{}");
    }

    /** Drops the connections whose stream has been gone longer than the client may take to resume. */
    private void dropLost() {
        long now = System.currentTimeMillis();
        for (Client client : clients.values()) {
            long at = client.detachedAt;
            if (at != 0 && now - at > RESUME_WINDOW_MS && clients.remove(client.id, client)) {
                drop(client, "lost");
            }
        }
    }

    private void drop(Client client, String why) {
        client.closed = true;
        client.outbox.offerFirst(CLOSE);
        log("disconnected " + client + " (" + why + ")");
        hub.onDisconnected(client);
    }

    private static void write(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void log(String line) {
        System.out.println(java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")) + " " + line);
    }
}
