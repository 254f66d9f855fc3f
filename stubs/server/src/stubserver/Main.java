// Stand-in for the vendor's web servers that the app reaches over HTTPS under placeholder host names
// (chat.example, service.example, reports.example, messaging.vendor.example, api.voip.example, ...;
// stubs/hosts maps them all to 127.0.0.1). One HTTPS server on 127.0.0.1:443 serves every host and
// dispatches by path and SOAPAction:
//   SOAP 1.1 (a SOAPAction header, or a path ending in .asmx)   -> Soap
//   /ChatAppApi/api/wglcs/<name>, /ChatAppApi/api/UserInfo/ForgetPassword -> Rest
//   GET .../<Service>/ChatService.svc/<Method>                  -> Visitor (visitor chat and video services)
//   POST .../FileUploader/FileTransfer3_5_OP[_DEP]              -> Visitor.upload
//   GET /FileUploader/uploads/<file>                            -> the uploaded file
//   POST /WebToSMS/api/twilio/token                             -> Visitor.token
//   GET .../ReportingAPI/Default.aspx                           -> the report page (Reports.reportPage)
//   GET, POST .../EmailForm/EmailForm.aspx                       -> the e-mail transcript form and its post
// Started by stubs/server/run.sh. Settings (environment): STUB_PORT (443), STUB_SEED
// (stubs/server/seed.json), STUB_KEYSTORE (target/stubs/keystore.p12, PKCS12, password changeit),
// STUB_UPLOADS (target/stubs/uploads); relative paths are taken from the working directory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {

    /** One HTTP reply. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", Visitor.GSON.toJson(body));
        }
    }

    private final Soap soap;
    private final Rest rest;
    private final Visitor visitor;

    private Main(Store store) {
        soap = new Soap(store);
        rest = new Rest(store);
        visitor = new Visitor(store);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> env = System.getenv();
        int port = Integer.parseInt(env.getOrDefault("STUB_PORT", "443"));
        Path seedPath = Path.of(env.getOrDefault("STUB_SEED", "stubs/server/seed.json"));
        Path keystore = Path.of(env.getOrDefault("STUB_KEYSTORE", "target/stubs/keystore.p12"));
        Path uploads = Path.of(env.getOrDefault("STUB_UPLOADS", "target/stubs/uploads"));

        JsonObject seed = new JsonParser().parse(Files.readString(seedPath)).getAsJsonObject();
        Store store = new Store(seed, uploads);
        Main server = new Main(store);

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::exchange);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("vendor web services stand-in listening on https://127.0.0.1:" + port + "/ (seed: "
                + seedPath.toAbsolutePath() + ", dates moved by " + store.shiftDays + " days; uploads: " + uploads.toAbsolutePath() + ")");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String soapAction = ex.getRequestHeaders().getFirst("SOAPAction");
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            reply = route(ex, method, path, soapAction, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", "Internal error: " + e);
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain; charset=utf-8", "Not found: " + path);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        System.out.println(method + " " + host + path + (soapAction != null ? " [" + soapAction + "]" : "") + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange ex, String method, String path, String soapAction, byte[] body) throws IOException {
        String lower = path.toLowerCase();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (soapAction != null || lower.endsWith(".asmx")) {
            // A GET to an .asmx path gets 405 here, whereas an ASP.NET .asmx service answers a
            // plain GET with its HTML help page.
            return method.equals("POST") ? soap.handle(soapAction, body) : notAllowed(method);
        }
        int rest = lower.indexOf("/chatappapi/api/wglcs/");
        if (rest >= 0) {
            return this.rest.handle(method, path.substring(rest + "/chatappapi/api/wglcs/".length()), query, body,
                    ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (lower.endsWith("/chatappapi/api/userinfo/forgetpassword")) {
            return method.equals("POST") ? this.rest.forgetPassword(body) : notAllowed(method);
        }
        int svc = lower.indexOf("/chatservice.svc/");
        if (svc >= 0) {
            if (!method.equals("GET")) {
                return notAllowed(method);
            }
            String remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String before = path.substring(0, svc);
            String service = before.substring(before.lastIndexOf('/') + 1);
            return visitor.handle(service, path.substring(svc + "/chatservice.svc/".length()), query, remote);
        }
        if (lower.endsWith("/fileuploader/filetransfer3_5_op") || lower.endsWith("/fileuploader/filetransfer3_5_op_dep")) {
            return method.equals("POST")
                    ? visitor.upload(ex.getRequestHeaders().getFirst("Content-Type"), body, hostName(ex), lower.endsWith("_dep") ? "DEP" : "OP")
                    : notAllowed(method);
        }
        if (lower.startsWith("/fileuploader/uploads/")) {
            return method.equals("GET") ? visitor.uploaded(path.substring("/fileuploader/uploads/".length())) : notAllowed(method);
        }
        if (lower.endsWith("/reportingapi/default.aspx")) {
            return method.equals("GET") ? new Reply(200, "text/html; charset=utf-8", soap.reportPage(query)) : notAllowed(method);
        }
        if (lower.endsWith("/emailform/emailform.aspx")) {
            return method.equals("GET") ? new Reply(200, "text/html; charset=utf-8", soap.emailForm(query))
                    : method.equals("POST") ? new Reply(200, "text/html; charset=utf-8", soap.emailTranscript(hostName(ex), query(new String(body, StandardCharsets.UTF_8))))
                    : notAllowed(method);
        }
        if (lower.equals("/webtosms/api/twilio/token")) {
            return method.equals("POST") ? visitor.token(body) : notAllowed(method);
        }
        return null;
    }

    private static String hostName(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return null;
        }
        int colon = host.lastIndexOf(':');
        return colon > 0 && host.endsWith(":443") ? host.substring(0, colon) : host;
    }

    private static Reply notAllowed(String method) {
        return new Reply(405, "text/plain; charset=utf-8", "Method not allowed: " + method);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String v = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            q.putIfAbsent(k, v);
        }
        return q;
    }
}
