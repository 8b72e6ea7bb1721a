package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend replacement: a small HTTP server on the JDK's com.sun.net.httpserver that answers every
 * endpoint the app calls from in-memory {@link State}, seeded from backend/seed.json. It listens on a
 * free loopback port; {@link #start()} points the app at it through the system property ktp.server,
 * which common/KtpApi's host getters read. Answers use the app's envelope:
 * {"status":{"code":200,"msg":""},"businessStatus":{"code":200,"msg":""},"content":...}.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer sRunning;

    public final State state;
    private final Routes routes = new Routes();
    private HttpServer server;

    /** Binds a free loopback port first, so that the seeds can name the server's own links. */
    public StubServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state = new State(baseUrl());
        Routes.registerAll(routes);
    }

    /** Starts a server with a fresh state and makes it the app's backend (ktp.server). */
    public static synchronized StubServer start() {
        if (sRunning != null) {
            sRunning.stop();
        }
        StubServer s = new StubServer();
        s.listen();
        System.setProperty("ktp.server", s.baseUrl());
        sRunning = s;
        return s;
    }

    public void listen() {
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = Request.read(ex);
            if (req.path.startsWith("qiniu/file/")) {
                byte[] data = state.file(req.path.substring("qiniu/file/".length()));
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            Routes.Handler h = routes.find(req.path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no endpoint " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object body;
            synchronized (state) {
                try {
                    if (!routes.isOpen(req.path)) {
                        state.checkToken(req);
                    }
                    body = h.handle(req, state);
                } catch (ApiException e) {
                    body = e.envelope();
                }
            }
            if (body instanceof Raw) {
                Raw raw = (Raw) body;
                send(ex, raw.status, raw.contentType, raw.data);
            } else {
                if (!(body instanceof Envelope)) {
                    body = Envelope.ok(body);
                }
                send(ex, 200, "application/json;charset=utf-8",
                        GSON.toJson(((Envelope) body).map).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A plain page with a title and a body (HTML). */
    static Raw html(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A body sent as it is (an image, a page, a file), with HTTP status 200 unless given. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] data;

        public Raw(String contentType, byte[] data) {
            this(200, contentType, data);
        }

        public Raw(int status, String contentType, byte[] data) {
            this.status = status;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The app's JSON envelope; {@link #ok(Object)} wraps a content value, extra keys may be added. */
    public static class Envelope {
        final Map<String, Object> map = new LinkedHashMap<>();

        static Envelope of(int statusCode, String statusMsg, int businessCode, String businessMsg) {
            Envelope e = new Envelope();
            e.map.put("status", status(statusCode, statusMsg));
            e.map.put("businessStatus", status(businessCode, businessMsg));
            return e;
        }

        public static Envelope ok(Object content) {
            Envelope e = of(200, "", 200, "");
            e.map.put("content", content);
            return e;
        }

        public Envelope with(String key, Object value) {
            map.put(key, value);
            return this;
        }

        private static Map<String, Object> status(int code, String msg) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("msg", msg);
            return m;
        }
    }
}
