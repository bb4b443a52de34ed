package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * STAND-IN: the replacement for the app's REST backend, which is not here. A small working server
 * (JDK HttpServer, and the org.json of the Android jar) on a free port of this machine. It answers any host name, since
 * the app rewrites only scheme and host of its URLs to it; it folds "//" in paths and ignores case
 * and the "/api/v1.x/" prefix, as the app's URLs vary in those. State lives in memory; each area's
 * routes live in a class of their own (ConfigRoutes, ...) and load their seed data from
 * stubs/server/seed/<area>.json. Users and their tokens are kept here: a token names its user.
 * A "media/....png" or ".jpg" path no route serves (art the seed names but does not have) answers
 * a one-colour picture whose colour comes from the path, so that each shows and they differ.
 *
 * Answers are wrapped in the envelope the models parse: {"Status":true,"Data":...} on success,
 * {"Status":false,"Data":null,"Error":{"ErrorCode":"<code>"}} when a route throws {@link Failure}.
 * Which input leads to which error code is said at each route.
 */
public class ReplacementServer {

    /** A route: gets the call, returns the envelope's Data (or a {@link Raw} answer). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An answer sent as it is, without the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** An error answer: Status false with this ErrorCode. */
    public static class Failure extends Exception {
        final String code;

        public Failure(int code) {
            super(String.valueOf(code));
            this.code = String.valueOf(code);
        }
    }

    /** Thrown by a route for a call without a valid token: HTTP 401. */
    public static class Unauthorized extends Exception {
    }

    /** One request: its query, form or JSON fields merged, and the user its token names. */
    public static class Call {
        public String path;
        public Map<String, String> params = new HashMap<>();
        public JSONObject json;
        /** The file parts of a multipart body, by part name. */
        public Map<String, byte[]> files = new HashMap<>();
        public byte[] body;
        public String contentType;
        public User user;

        public String param(String key) {
            return params.get(key);
        }
    }

    public static class User {
        public final String email;
        public String password;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final JSONObject profile = new JSONObject();

        User(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastRequest;
    private HttpServer http;

    public ReplacementServer() throws IOException, JSONException {
        new ConfigRoutes(this);
        new HomeRoutes(this);
        new TryOnRoutes(this);
        new BlackBookRoutes(this);
        new AccountRoutes(this);
        new SalonRoutes(this);
        new ProductRoutes(this);
        new TechniqueRoutes(this);
        new ProfileRoutes(this);
        new FormulationRoutes(this);
        new CurationsRoutes(this);
    }

    /** The seed data of one area: stubs/server/seed/<area>.json. */
    public static JSONObject seed(String area) throws IOException, JSONException {
        Path file = Paths.get("stubs/server/seed", area + ".json");
        return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Adds a route for a path after "/api/v1.x/", matched without regard to case. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Adds an active user whose profile has the fields the login answer carries. */
    public User addUser(String email, String password) throws JSONException {
        User user = new User(email, password);
        user.profile.put("ProfileId", String.valueOf(users.size() + 1)).put("FirstName", email.replaceFirst("@.*", ""))
                .put("LastName", "").put("ProfileImage", "").put("Email", email);
        users.put(email.toLowerCase(Locale.ROOT), user);
        tokens.put(user.token, user);
        return user;
    }

    /** The user the call's token names; without one the route answers HTTP 401. */
    public User signedIn(Call call) throws Unauthorized {
        if (call.user == null) throw new Unauthorized();
        return call.user;
    }

    public User user(String email) {
        return email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
    }

    public ReplacementServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The address to give the app's one server setting. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** True when no request is running and none came for quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastRequest > quietMillis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            Call call = read(exchange);
            Route route = routes.get(call.path.toLowerCase(Locale.ROOT));
            if (route == null && uploads.containsKey(call.path)) {
                send(exchange, 200, "application/octet-stream", uploads.get(call.path));
                return;
            }
            if (route == null && call.path.matches("media/.+\\.(png|jpg)")) {
                send(exchange, 200, "image/png", png(64, 64, Color.HSBtoRGB((call.path.hashCode() & 0xff) / 256f, 0.45f, 0.8f)));
                return;
            }
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject envelope = new JSONObject();
            try {
                Object data = route.handle(call);
                if (data instanceof Raw) {
                    send(exchange, 200, ((Raw) data).contentType, ((Raw) data).body);
                    return;
                }
                envelope.put("Status", true).put("Data", data == null ? JSONObject.NULL : data);
            } catch (Unauthorized unauthorized) {
                send(exchange, 401, "text/plain", "no valid token".getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Failure failure) {
                envelope.put("Status", false).put("Data", JSONObject.NULL)
                        .put("Error", new JSONObject().put("ErrorCode", failure.code));
            }
            send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastRequest = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private Call read(HttpExchange exchange) throws IOException, JSONException {
        Call call = new Call();
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        call.path = path.replaceFirst("(?i)^/api/v[0-9.]+/", "").replaceFirst("^/", "");
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        call.body = readAll(exchange.getRequestBody());
        call.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(call.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            call.json = new JSONObject(text);
            for (Iterator<String> keys = call.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                call.params.put(key, String.valueOf(call.json.get(key)));
            }
        } else if (call.contentType.startsWith("multipart/")) {
            parseMultipart(call);
        } else {
            parseForm(text, call.params);
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token != null) call.user = tokens.get(token.replaceFirst("(?i)^(Bearer|Basic)\\s+", "").trim());
        return call;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields (params) and file parts (files). */
    static void parseMultipart(Call call) {
        String boundary = "--" + call.contentType.replaceFirst("(?s).*boundary=\"?([^\";]+).*", "$1");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                call.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file; it is served back under the relative path returned. */
    public String store(String name, byte[] data) {
        String path = "uploads/" + UUID.randomUUID().toString().substring(0, 8) + "-" + name;
        uploads.put(path, data);
        return path;
    }

    /** A JSON answer sent as it is, for the answers that write their own envelope. */
    public static Raw json(JSONObject body) {
        return new Raw("application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a PNG of that size in one colour at the path. */
    public void picture(String path, int width, int height, int rgb) throws IOException {
        byte[] png = png(width, height, rgb);
        route(path, c -> new Raw("image/png", png));
    }

    /** A PNG of that size in one colour. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF of that size (in points) with the content stream, its font /F1 Helvetica. */
    public static byte[] pdf(int width, int height, String content) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                        + "] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The array's objects as a list. */
    public static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** True when the array holds the value (as a string). */
    public static boolean contains(JSONArray values, String value) throws JSONException {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.getString(i).equals(value)) return true;
        }
        return false;
    }

    /** Page number page (from 0, below 0 as 0) of perPage items (at least 1); past the end, none. */
    public static List<JSONObject> page(List<JSONObject> items, int page, int perPage) {
        int size = Math.max(1, perPage);
        int from = Math.max(0, page) * size;
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
