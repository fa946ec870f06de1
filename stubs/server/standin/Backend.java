/*
 * Stands in for the app's backend, the server behind Constants.SERVER_URL, IMAGE_URL, stripe_url and the
 * Places autocomplete base. It serves, relative to http://127.0.0.1:<port>/:
 *   POST api                       the single form endpoint (action + passing_value), answered by AccountOps,
 *                                  SeekerOps, ProviderOps and ChatServer.pushNotification;
 *   GET  images/<path>             the images the app uploaded as Base64;
 *   GET  place/autocomplete/json   a Places-autocomplete answer over the address list of seed.json;
 *   GET  stripe/connect, /return   a plain payout-account sign-in that sends the browser back with code=.
 * State is kept in memory: the reference data comes from seed.json, everything else is made by the calls.
 * The chat server (ChatServer) runs on the next port. Start: main (port from the system property
 * constructflow.server, default 8080) or startOnce (tests: one server per JVM on a free port).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    /** Every call, HTTP or chat, runs under this lock, so the store needs no other care. */
    static final Object LOCK = new Object();
    static final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    static final Map<String, Integer> lastId = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    static final Map<String, String> payoutCodes = new HashMap<>();
    static JsonArray addresses;
    private static String base;

    public static void main(String[] args) throws IOException {
        int port = URI.create(System.getProperty("constructflow.server", "http://127.0.0.1:8080/")).getPort();
        start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/ (chat on port " + (port + 1) + ")");
    }

    /** Starts the server once per JVM on a free port (and the chat server on the next one); returns the base URL. */
    public static synchronized String startOnce() {
        for (int i = 0; base == null && i < 20; i++) {
            try (ServerSocket s = new ServerSocket(0)) {
                int port = s.getLocalPort();
                s.close();
                start(port);
                base = "http://127.0.0.1:" + port + "/";
            } catch (Exception e) {
                // that port or the next one is taken: try another
            }
        }
        return base;
    }

    static void start(int port) throws IOException {
        synchronized (LOCK) {
            if (db.isEmpty()) seed();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Backend::serve);
        http.start();
        try {
            ChatServer.start(port + 1);
        } catch (Exception e) {
            http.stop(0);
            throw e;
        }
    }

    static void seed() throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (String table : List.of("categories", "provider_types", "time_slots", "cancel_reasons")) {
            for (JsonElement e : seed.getAsJsonArray(table)) {
                JsonObject row = insert(table);
                e.getAsJsonObject().entrySet().forEach(en -> row.add(en.getKey(), en.getValue()));
            }
        }
        addresses = seed.getAsJsonArray("addresses");
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        synchronized (LOCK) {
            if (path.equals("/api") && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, "application/json", api(form(body)).toString());
            } else if (path.startsWith("/images/") && images.containsKey(path.substring(8))) {
                String name = path.substring(8);
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", images.get(name));
            } else if (path.equals("/place/autocomplete/json")) {
                send(ex, 200, "application/json", places(query.getOrDefault("input", "")).toString());
            } else if (path.equals("/stripe/connect") || path.equals("/stripe/return")) {
                payout(ex, path, query);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        }
    }

    static JsonObject api(Map<String, String> f) {
        String action = v(f, "action"), op = v(f, "passing_value");
        JsonObject reply = switch (action) {
            case "login", "forgot_password", "sign_up" -> AccountOps.handle(action, f);
            case "user", "social_media" -> AccountOps.handle(op, f);
            case "seeker" -> SeekerOps.handle(op, f);
            case "service_provider", "service_bid" -> ProviderOps.handle(op, f);
            case "push_notification" -> op.equals("send_notification") ? ChatServer.pushNotification() : null;
            default -> null;
        };
        return reply != null ? reply : fail("Unknown call " + action + "/" + op);
    }

    /** The payout-account sign-in: a form for the account's email, then a redirect back with code=. */
    static void payout(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/stripe/connect") && !q.containsKey("email")) {
            send(ex, 200, "text/html", "<html><body><h3>Connect your payout account</h3>"
                    + "<form action=\"/stripe/connect\"><input name=\"email\" type=\"email\" placeholder=\"Account email\" required>"
                    + "<button type=\"submit\">Connect</button></form>"
                    + "<a href=\"/stripe/return?error=access_denied&error_description=Cancelled\">Cancel</a></body></html>");
        } else if (path.equals("/stripe/connect")) {
            String code = "ac_" + (payoutCodes.size() + 1);
            payoutCodes.put(code, q.get("email"));
            ex.getResponseHeaders().add("Location", "/stripe/return?scope=read_write&code=" + code);
            send(ex, 302, "text/plain", "");
        } else if (q.containsKey("error")) {
            send(ex, 200, "text/html", "<html><body>Not connected: " + q.get("error_description") + "</body></html>");
        } else if (!q.containsKey("user_id")) {
            send(ex, 200, "text/html", "<html><body>Payout account connected. Returning to the app.</body></html>");
        } else {
            String email = payoutCodes.get(v(q, "code"));
            JsonObject u = row("users", q.get("user_id"));
            JsonObject reply;
            if (email == null || u == null) {
                reply = fail("Invalid authorization code");
                reply.addProperty("status", "Invalid authorization code");
            } else {
                update(u, "stripe_account", "acct_" + s(u, "id"), "payout_email", email);
                reply = ok("data", obj("email", email));
            }
            send(ex, 200, "application/json", reply.toString());
        }
    }

    static JsonObject places(String input) {
        JsonArray predictions = new JsonArray();
        for (int i = 0; i < addresses.size(); i++) {
            String a = addresses.get(i).getAsString();
            if (input.isBlank() || !a.toLowerCase().contains(input.trim().toLowerCase())) continue;
            JsonArray terms = new JsonArray();
            for (String term : a.split(", ")) terms.add(obj("offset", a.indexOf(term), "value", term));
            predictions.add(obj("description", a, "place_id", "place-" + (i + 1), "terms", terms));
        }
        return obj("predictions", predictions, "status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /** Stores a Base64 PNG or JPEG the app uploaded; returns the path under images/, or null for no image. */
    static String saveImage(String base64, String name) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String ext = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "png"
                : b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "jpg" : null;
        if (ext == null) return null;
        String path = name + "_" + (images.size() + 1) + "." + ext;
        images.put(path, b);
        return path;
    }

    // ---- the store ----

    static Map<String, JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new LinkedHashMap<>());
    }

    static JsonObject row(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    /** The rows of a table whose keys equal the given values, oldest first. */
    static Stream<JsonObject> rows(String table, String... keyValues) {
        return t(table).values().stream().filter(o -> {
            for (int i = 0; i < keyValues.length; i += 2) if (!s(o, keyValues[i]).equals(keyValues[i + 1])) return false;
            return true;
        });
    }

    static JsonObject insert(String table, Object... keyValues) {
        String id = String.valueOf(lastId.merge(table, 1, Integer::sum));
        JsonObject o = obj("id", id, "status", "1", "created_at", now(), "updated_at", now());
        t(table).put(id, put(o, keyValues));
        return o;
    }

    static JsonObject update(JsonObject o, Object... keyValues) {
        return put(put(o, keyValues), "updated_at", now());
    }

    static void addNotification(String from, String to, String appointmentId, String serviceId, String type, String text) {
        if (row("users", to) != null) {
            insert("notifications", "from_user_id", from, "to_id", to, "service_id", serviceId,
                    "schedule_appointment_id", appointmentId, "notification_type", type,
                    "notification_message", text, "read_flag", "0");
        }
    }

    // ---- views shared by the calls ----

    /** A user as the parsers read one: the stored fields (no password) plus ratings, earnings and type. */
    static JsonObject user(String id) {
        JsonObject u = row("users", id);
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        v.remove("password");
        List<JsonObject> reviews = rows("reviews", "provider_id", id).toList();
        String rating = reviews.isEmpty() ? "0" : BigDecimal.valueOf(reviews.stream()
                .mapToDouble(r -> Double.parseDouble(s(r, "rating"))).average().orElse(0))
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        JsonArray avg = new JsonArray();
        if (!reviews.isEmpty()) avg.add(obj("aggregate", rating, "provider_id", id));
        JsonObject type = row("provider_types", s(u, "provider_type_id"));
        return put(v, "avg_reviews", avg, "average_rating", rating, "avarage_rating", rating,
                "total_earnings", s(u, "total_earning"), "service", rows("services", "user_id", id).count(),
                "user_images", new JsonArray(), "provider_type_info", type);
    }

    static String name(String userId) {
        return s(row("users", userId), "name");
    }

    /** A provider's service with its category as a one-element list, as every service parser reads it. */
    static JsonObject service(JsonObject svc) {
        JsonObject c = row("categories", s(svc, "service_category_id"));
        return put(svc.deepCopy(), "service_category", arr(Stream.ofNullable(c)));
    }

    static JsonObject bidOf(JsonObject request) {
        return rows("bids", "service_request_id", s(request, "id")).findFirst().orElse(null);
    }

    // ---- JSON and form helpers ----

    static JsonObject ok(Object... keyValues) {
        return put(obj("status_code", "200", "message", "Success"), keyValues);
    }

    static JsonObject fail(String message) {
        return obj("status_code", "400", "message", message);
    }

    static JsonObject obj(Object... keyValues) {
        return put(new JsonObject(), keyValues);
    }

    /** Puts key/value pairs; a null value becomes JSON null, a JsonElement stays, anything else becomes text. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object value = kv[i + 1];
            o.add((String) kv[i], value == null ? JsonNull.INSTANCE
                    : value instanceof JsonElement e ? e : new JsonPrimitive(value.toString()));
        }
        return o;
    }

    static JsonArray arr(Stream<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray newestFirst(Stream<? extends JsonElement> items) {
        List<JsonElement> list = new ArrayList<>(items.toList());
        Collections.reverse(list);
        return arr(list.stream());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static String v(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A posted date, "yyyy-M-d" or "yyyy-MM-dd"; null when it is not one. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("u-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> f = new HashMap<>();
        if (raw == null || raw.isEmpty()) return f;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            f.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return f;
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] bytes ? bytes : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
