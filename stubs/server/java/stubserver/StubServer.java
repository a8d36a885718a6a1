// Stand-in server (stubs/server) for the university's servers that the app calls, written for this
// project: every module under one host root, data from seed.json kept in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Start: {@code StubServer.main} (README) or {@link #start()} from the tests. Each area of the app
 * registers its paths in its own class (see {@link #routes()}); a path is written without its
 * leading slash and answers whatever method reaches it.
 */
public class StubServer {

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private static StubServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    /** The seed data as changed by the requests so far. */
    public JsonObject data;
    /** Session tokens to the NIM that logged in with them. */
    public final Map<String, String> tokens = new HashMap<>();

    /** Starts the server once per class loader, or gives back the running one with its data reset. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            StubServer server = new StubServer();
            server.reset();
            URI uri = URI.create(BuildConfig.SERVER_URL);
            server.http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.http.createContext("/", server::exchange);
            server.http.setExecutor(Executors.newFixedThreadPool(4));
            server.http.start();
            GroupChat.startSocket(server);
            instance = server;
        } else {
            instance.reset();
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + BuildConfig.SERVER_URL);
    }

    /** Puts the seed data and the routes back (a test may have replaced one) and forgets the sessions. */
    public synchronized void reset() throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        routes.clear();
        routes();
        tokens.clear();
    }

    private void routes() {
        Login.register(this);
        Account.register(this);
        AcademicRecords.register(this);
        EventsBillsSurveys.register(this);
        StudyPlan.register(this);
        Attendance.register(this);
        Lectures.register(this);
        LibraryClinicHelpdesk.register(this);
        GroupChat.register(this);
        DirectChat.register(this);
        Home.register(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A new session token for the student with this NIM. */
    public String issueToken(String nim) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, nim);
        return token;
    }

    /** The student (from data.students) with this NIM, or null. */
    public JsonObject student(String nim) {
        for (JsonElement element : data.getAsJsonArray("students")) {
            if (element.getAsJsonObject().get("nim").getAsString().equals(nim)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void exchange(HttpExchange exchange) {
        Reply reply;
        try {
            Request request = new Request(this, exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                reply = Reply.fail(404, "tidak ditemukan: " + request.path);
            } else {
                synchronized (this) {
                    reply = route.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, String.valueOf(e.getMessage()));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    public static class Request {
        public final String method;
        /** The path without its leading slash, e.g. "login/notifikasi". */
        public final String path;
        public final String body;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        private final StubServer server;
        private final HttpExchange exchange;

        Request(StubServer server, HttpExchange exchange) throws Exception {
            this.server = server;
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, form);
            }
            parse(exchange.getRequestURI().getRawQuery(), query);
        }

        private static void parse(String text, Map<String, String> into) throws Exception {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The caller's address, as a public-IP service sees it. */
        public String remoteAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The decrypted JSON of the form field streams (an empty object when there is none). */
        public JsonElement streams() throws Exception {
            String streams = form.get("streams");
            if (streams == null || streams.isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(Streams.decrypt(streams));
        }

        /** The session token of the Authorization header, with or without "Bearer ". */
        public String token() {
            String auth = header("Authorization");
            return auth == null ? null : auth.replaceFirst("^Bearer\\s+", "").trim();
        }

        /** The student the token names, or null. */
        public JsonObject student() {
            String nim = server.tokens.get(token());
            return nim == null ? null : server.student(nim);
        }
    }

    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonObject json) {
            return new Reply(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** success true, the message, and the data encrypted in streams. */
        public static Reply ok(String message, JsonElement data) throws Exception {
            JsonObject json = new JsonObject();
            json.addProperty("success", true);
            json.addProperty("code", 200);
            json.addProperty("message", message);
            json.addProperty("streams", Streams.encrypt(data.toString()));
            return json(200, json);
        }

        /** success false with the message, under the given HTTP status. */
        public static Reply fail(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("success", false);
            json.addProperty("code", status);
            json.addProperty("message", message);
            return json(status, json);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }
}
