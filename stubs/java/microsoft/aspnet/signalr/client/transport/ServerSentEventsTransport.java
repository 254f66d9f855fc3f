// Stand-in for microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport of the ASP.NET
// SignalR Java client (not served). The wire format is this stand-in's own (the stand-in hub in
// stubs/hub speaks it):
//   GET  <url>connect?connectionData=..&<query>[&connectionId=<id> to resume]  -> text/event-stream,
//        one JSON object per event ("data: {...}" + blank line): first {"type":"init","connectionId":..},
//        then {"type":"event","hub":..,"method":..,"args":[..]} for each call of the hub on the
//        client, and {"type":"ping"} now and then; 404 for an unknown connectionId.
//   POST <url>send?connectionId=<id>   body {"hub":..,"method":..,"args":[..]}
//        -> {"result":<json>} or {"error":"<text>"}; 404 for an unknown connectionId.
//   POST <url>abort?connectionId=<id>  ends the connection on the hub.
package microsoft.aspnet.signalr.client.transport;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;

/** Plain HTTP: a server-sent-events stream from the hub, and one POST per call to the hub. */
public class ServerSentEventsTransport {
    private static final int CONNECT_TIMEOUT_MS = 15000;
    /** The hub pings every 10 s, so a stream silent this long is taken as lost. */
    private static final int STREAM_READ_TIMEOUT_MS = 30000;
    private static final int SEND_READ_TIMEOUT_MS = 60000;

    private final Logger logger;

    public ServerSentEventsTransport(Logger logger) {
        this.logger = logger;
    }

    /** An open event stream. */
    public static class EventStream {
        private final HttpURLConnection http;
        private final BufferedReader reader;

        EventStream(HttpURLConnection http) throws IOException {
            this.http = http;
            this.reader = new BufferedReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8));
        }

        /** The data of the next event, or null when the hub ended the stream. */
        public String readEvent() throws IOException {
            StringBuilder data = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    if (data != null) {
                        return data.toString();
                    }
                } else if (line.startsWith("data:")) {
                    String value = line.substring(line.startsWith("data: ") ? 6 : 5);
                    if (data == null) {
                        data = new StringBuilder(value);
                    } else {
                        data.append('\n').append(value);
                    }
                }
                // other fields (event:, id:, retry:) and comments are not used
            }
            return null;
        }

        public void close() {
            http.disconnect();
        }
    }

    /** Opens the event stream; FileNotFoundException when the hub does not know the connection. */
    public EventStream connect(String url) throws IOException {
        log("connect " + url);
        HttpURLConnection http = open(url, "GET", STREAM_READ_TIMEOUT_MS);
        http.setRequestProperty("Accept", "text/event-stream");
        checkStatus(http);
        return new EventStream(http);
    }

    /** Posts one message and returns the hub's reply. */
    public String send(String url, String body) throws IOException {
        log("send " + body);
        HttpURLConnection http = open(url, "POST", SEND_READ_TIMEOUT_MS);
        try {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            checkStatus(http);
            String reply = readAll(http.getInputStream());
            log("reply " + reply);
            return reply;
        } finally {
            http.disconnect();
        }
    }

    /** Tells the hub that the connection ends; failures are only logged. */
    public void abort(String url) {
        try {
            send(url, "{}");
        } catch (IOException e) {
            log("abort failed: " + e);
        }
    }

    private HttpURLConnection open(String url, String method, int readTimeout) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod(method);
        http.setConnectTimeout(CONNECT_TIMEOUT_MS);
        http.setReadTimeout(readTimeout);
        http.setUseCaches(false);
        http.setRequestProperty("User-Agent", Platform.getUserAgent());
        return http;
    }

    private static void checkStatus(HttpURLConnection http) throws IOException {
        int code = http.getResponseCode();
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            http.disconnect();
            throw new FileNotFoundException("The hub does not know this connection: " + http.getURL());
        }
        if (code != HttpURLConnection.HTTP_OK) {
            InputStream err = http.getErrorStream();
            String text = err != null ? readAll(err) : "";
            http.disconnect();
            throw new IOException("HTTP " + code + " from " + http.getURL() + " " + text);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void log(String message) {
        if (logger != null) {
            logger.log("ServerSentEventsTransport: " + message, LogLevel.Verbose);
        }
    }
}
