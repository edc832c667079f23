package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the school's web server (SchoolSevices and its api/ routes), which cannot be had here.
 * It answers the paths that the app calls, on any host name, from the school's database in
 * school.json beside it and from the request; what the app sends changes what later answers return.
 * The app reaches it through the JVM's proxy setting (http.proxyHost / http.proxyPort), so its URLs
 * stay as they are. Its https side (https.proxyHost / https.proxyPort) takes the proxy's CONNECT and answers over
 * TLS with the stand-in certificate in school.p12 beside it (made with keytool for the school's host names), which
 * the JVM is told to trust. Files that the data names are served as placeholders: photos as solid-colour PNGs
 * (photoN.png beside it), other files blank.
 */
public class SchoolServer {

    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** What one call of the app carried: its path's groups, query, form fields and body. */
    public static class Request {
        public final String method;
        public final String path;
        public final String host;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        /** Whether the call came over TLS. */
        public final boolean secure;
        private Matcher matcher;

        Request(String method, String path, String host, Map<String, String> query, String body, String contentType,
                boolean secure) {
            this.secure = secure;
            this.method = method;
            this.path = path;
            this.host = host;
            this.query = query;
            this.body = body;
            this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : Collections.<String, String>emptyMap();
        }

        public String group(int i) {
            return decode(matcher.group(i));
        }

        public int intGroup(int i) {
            return Integer.parseInt(group(i));
        }

        public JsonElement json() {
            return new JsonParser().parse(body);
        }
    }

    /** An answer with a status other than 200, or bytes of a file. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, Object body) {
            this(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new Gson();
    private static SchoolServer running;

    private static final char[] KEY_PASSWORD = "stand-in".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnels;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    /** Every call that reached the server, oldest first. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private JsonObject data;

    /** Starts the server once and points the JVM's proxy at it. */
    public static synchronized SchoolServer start() throws IOException {
        if (running == null) {
            running = new SchoolServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(running.tunnels.getLocalPort()));
            try {
                System.setProperty("javax.net.ssl.trustStore",
                        Paths.get(SchoolServer.class.getResource("school.p12").toURI()).toString());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            System.setProperty("javax.net.ssl.trustStorePassword", new String(KEY_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return running;
    }

    private SchoolServer() throws IOException {
        reset();
        VisitorRoutes.register(this);
        AccountRoutes.register(this);
        RecordRoutes.register(this);
        VoteRoutes.register(this);
        HomeworkRoutes.register(this);
        MessageRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(pool);
        https.createContext("/", this::serve);
        https.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptTunnels);
    }

    /** The TLS context of the https side, with the stand-in certificate. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("school.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The proxy's CONNECT: answers it, then carries the tunnel's bytes to and from the https side. */
    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnels.accept();
            } catch (IOException e) {
                return;
            }
            pool.execute(() -> {
                try (Socket app = client; Socket tls = new Socket("127.0.0.1", https.getAddress().getPort())) {
                    InputStream in = app.getInputStream();
                    for (int last = 0; last != 0x0D0A0D0A; ) {
                        int b = in.read();
                        if (b < 0) {
                            return;
                        }
                        last = last << 8 | b;
                    }
                    app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    Future<?> up = pool.submit(() -> pipe(in, tls));
                    pipe(tls.getInputStream(), app);
                    up.get();
                } catch (IOException | InterruptedException | ExecutionException e) {
                    // the app closed the connection
                }
            });
        }
    }

    private static Void pipe(InputStream from, Socket to) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
        } finally {
            if (!to.isClosed()) {
                to.shutdownOutput();
            }
        }
        return null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Loads the school's database afresh from school.json. */
    public synchronized void reset() throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("school.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        received.clear();
    }

    public synchronized JsonObject data() {
        return data;
    }

    public JsonArray table(String name) {
        return data().getAsJsonArray(name);
    }

    /** The first row of a table whose field has the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The answer shape of the SchoolSevices models: RequestStatus, Message and one named part. */
    public static JsonObject answer(int status, String name, JsonElement part) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestStatus", status);
        o.addProperty("Message", status == 200 ? "Successful-Inquery" : "No data");
        o.add(name, part);
        return o;
    }

    /** Registers an answer for a path (a regular expression over the whole path, any host). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(exchange.getRequestMethod(), rawPath, host,
                parse(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()),
                exchange.getRequestHeaders().getFirst("Content-Type"), exchange instanceof HttpsExchange);
        received.add(request);
        Reply reply = null;
        try {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(rawPath);
                if (route.method.equals(request.method) && m.matches()) {
                    request.matcher = m;
                    Object answer;
                    synchronized (this) {
                        answer = route.handler.handle(request);
                    }
                    reply = answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
                    break;
                }
            }
            if (reply == null) {
                reply = file(rawPath);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, Collections.singletonMap("Message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /**
     * A file that the data names is served as a placeholder: a photo as one of the solid-colour photoN.png beside this
     * class, by its place among the data's photos (so that photos side by side differ), any other file blank; any other
     * path is not found.
     */
    private synchronized Reply file(String path) throws IOException {
        if (!path.matches(".*/[^/]+\\.\\w{2,5}$")) {
            return new Reply(404, Collections.singletonMap("Message", "No route for " + path));
        }
        if (!path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
            return new Reply(200, "application/octet-stream", new byte[0]);
        }
        List<String> photos = new ArrayList<>();
        photosIn(data, photos);
        int place = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (decode(path).endsWith(photos.get(i))) {
                place = i;
            }
        }
        try (InputStream in = SchoolServer.class.getResourceAsStream("photo" + place % 8 + ".png")) {
            return new Reply(200, "image/png", bytes(in));
        }
    }

    /** The photos that the data names, in its order, without their leading "~/" or "../". */
    private static void photosIn(JsonElement e, List<String> photos) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                photosIn(field.getValue(), photos);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                photosIn(item, photos);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("(?i).*\\.(png|jpe?g|gif)$")) {
            photos.add(e.getAsString().replaceFirst("^[~.]*/", ""));
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
