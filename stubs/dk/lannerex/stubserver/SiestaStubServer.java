// Stands in for the app's backend (/api/v1/) and its push server (/push/): a local HTTP server on 127.0.0.1 serving seed data.
package dk.lannerex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Loads every .json file in the seed folder in sorted name order into one in-memory tree,
 * appending arrays that share a key across files and letting later files replace other values,
 * then serves that tree over HTTP on the loopback address only. Routes are matched in the order
 * they are registered; path segments in braces become parameters, and each handler runs while
 * holding this object's monitor, so requests read and change the shared tree one at a time. A
 * handler's returned value is turned into JSON, with every "{base}" replaced by the caller's own
 * scheme and host. A thrown HttpError becomes a JSON error body carrying its status. API keys
 * issued at login live only in memory and are lost when the server stops.
 */
public class SiestaStubServer {
    static final String API = "/api/v1/";
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed = new JsonObject();
    final String defaultAccount;
    final Content content;
    final Shop shop;
    final Sharing sharing;
    private final Map<String, JsonObject> keys = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, long[]> delays = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    boolean verbose;

    public SiestaStubServer(Path seedDir) {
        try (Stream<Path> files = Files.list(seedDir)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (e.getValue().isJsonArray() && seed.has(e.getKey())) seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else seed.add(e.getKey(), e.getValue());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed data in " + seedDir, e);
        }
        for (String k : new String[]{"devices", "metrics", "resets", "shares", "events", "reshares", "entries", "carts", "orders"})
            if (!seed.has(k)) seed.add(k, new JsonArray());
        defaultAccount = str(seed, "defaultAccount");
        accountRoutes();
        content = new Content(this);
        shop = new Shop(this);
        sharing = new Sharing(this);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        SiestaStubServer s = new SiestaStubServer(Paths.get(args.length > 1 ? args[1] : "stubs/dk/lannerex/stubserver/seed"));
        s.verbose = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Siesta stub server on http://127.0.0.1:" + s.getPort() + API + " and /push/");
    }

    // Read-only views of the stored state, for tests.
    public synchronized List<JsonObject> getShares() { return copy("shares"); }
    public synchronized List<JsonObject> getShareEvents() { return copy("events"); }
    public synchronized List<JsonObject> getOrders() { return copy("orders"); }
    public synchronized List<JsonObject> getCarts() { return copy("carts"); }
    public synchronized List<JsonObject> getCustomers() { return copy("customers"); }
    public synchronized List<JsonObject> getFormEntries() { return copy("entries"); }
    public synchronized List<JsonObject> getDevices() { return copy("devices"); }
    public synchronized List<JsonObject> getPushMetrics() { return copy("metrics"); }
    public synchronized List<JsonObject> getUsers() { return copy("users"); }
    public synchronized List<JsonObject> getPasswordResets() { return copy("resets"); }

    /** For tests: holds each "METHOD /path" request beforeMs before it is handled and its answer afterMs after. */
    public void delay(String request, long beforeMs, long afterMs) { delays.put(request, new long[]{beforeMs, afterMs}); }

    private List<JsonObject> copy(String kind) {
        return objs(seed.getAsJsonArray(kind)).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    // ---- routing ----

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, String[] segs, Handler h) {}

    record Res(int status, String type, byte[] body) {}

    static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    static HttpError err(int status, String message) { return new HttpError(status, message); }

    void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req(this, ex);
            Route route = null;
            String[] segs = ex.getRequestURI().getRawPath().split("/");
            for (Route c : routes) {
                if (c.method.equals(ex.getRequestMethod()) && match(c.segs, segs, r.p)) { route = c; break; }
                r.p.clear();
            }
            if (route == null) throw err(404, "No route for " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            long[] delay = delays.getOrDefault(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), new long[2]);
            Thread.sleep(delay[0]);
            Object out;
            synchronized (this) { out = route.h.handle(r); }
            Thread.sleep(delay[1]);
            res = out instanceof Res ? (Res) out : out == null ? new Res(204, null, null)
                    : new Res(200, "application/json; charset=utf-8", GSON.toJson(tree(out)).replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
        } catch (HttpError e) {
            res = json(e.status, obj("error", obj("message", e.getMessage(), "code", e.status)));
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, obj("error", obj("message", String.valueOf(e), "code", 500)));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + res.status);
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body == null ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) { if (res.body != null) os.write(res.body); }
    }

    private static boolean match(String[] pattern, String[] segs, Map<String, String> p) {
        if (pattern.length != segs.length) return false;
        for (int i = 0; i < segs.length; i++) {
            String v = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            if (pattern[i].startsWith("{")) p.put(pattern[i].substring(1, pattern[i].length() - 1), v);
            else if (!pattern[i].equals(v)) return false;
        }
        return true;
    }

    static Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(tree(body)).getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String title, String body) {
        return new Res(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One request: path and query parameters, body, the caller's session and account. */
    static final class Req {
        final SiestaStubServer s;
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> q = new LinkedHashMap<>();
        final byte[] body;
        final String base;
        private String account;

        Req(SiestaStubServer s, HttpExchange ex) throws IOException {
            this.s = s;
            this.ex = ex;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String q(String k) { List<String> v = q.get(k); return v == null || v.isEmpty() ? null : v.get(0); }

        int qi(String k, int def) {
            String v = q(k);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v); } catch (NumberFormatException e) { throw err(400, k + " must be a number"); }
        }

        int pi(String k) {
            try { return Integer.parseInt(p.get(k)); } catch (NumberFormatException e) { throw err(404, "Not found"); }
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); } catch (RuntimeException e) { throw err(400, "Malformed JSON body"); }
        }

        JsonObject session() {
            String key = header("X-NAPP-API-KEY");
            return key == null ? null : s.keys.get(key);
        }

        JsonObject userOrNull() {
            JsonObject ses = session();
            return ses == null ? null : s.user(num(ses, "userId", 0));
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw err(401, header("X-NAPP-API-KEY") == null ? "Missing X-NAPP-API-KEY" : "Invalid API key");
            return u;
        }

        int uid() { return num(user(), "id", 0); }

        String account() {
            if (account != null) return account;
            String h = header("X-NAPP-ACCOUNT");
            JsonObject ses = session(), u = userOrNull();
            String scoped = ses == null ? null : str(ses, "account");
            if (scoped != null && h != null && !h.equals(scoped)) throw err(403, "API key belongs to another account");
            String a = scoped != null ? scoped : h != null ? h : u != null ? str(objs(u.getAsJsonArray("accounts")).get(0), "account") : s.defaultAccount;
            if (s.accountById(a) == null) throw err(400, "Unknown account " + a);
            if (u != null && s.membership(u, a) == null) throw err(403, "Not a member of account " + a);
            return account = a;
        }

        JsonObject membership() {
            JsonObject u = userOrNull();
            return u == null ? null : s.membership(u, account());
        }

        boolean can(String... perms) {
            JsonObject m = membership();
            if (m == null) return false;
            for (String perm : perms) if (strings(m.getAsJsonArray("permissions")).contains(perm)) return true;
            return false;
        }

        void need(String... perms) {
            user();
            if (!can(perms)) throw err(403, "Missing permission " + String.join(" or ", perms));
        }

        /** Items of a seed list that belong to the caller's account. */
        List<JsonObject> items(String kind) {
            String a = account();
            return objs(s.seed.getAsJsonArray(kind)).stream().filter(o -> a.equals(accountOf(o))).collect(Collectors.toList());
        }

        String accountOf(JsonObject o) { String a = str(o, "account"); return a == null ? s.defaultAccount : a; }
    }

    // ---- accounts, configuration, home, tags, push, images ----

    JsonObject user(int id) {
        return objs(seed.getAsJsonArray("users")).stream().filter(u -> num(u, "id", 0) == id).findFirst().orElse(null);
    }

    JsonObject accountById(String id) {
        return objs(seed.getAsJsonArray("accounts")).stream().filter(a -> a.get("identifier").getAsString().equals(id)).findFirst().orElse(null);
    }

    JsonObject membership(JsonObject user, String account) {
        return objs(user.getAsJsonArray("accounts")).stream().filter(m -> account.equals(str(m, "account"))).findFirst().orElse(null);
    }

    static String fullName(JsonObject u) { return str(u, "firstName") + " " + str(u, "lastName"); }

    private String newKey(int userId, String account) {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        String key = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        keys.put(key, obj("userId", userId, "account", account));
        return key;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private void accountRoutes() {
        route("POST", API + "login", r -> {
            JsonObject b = r.json();
            String email = str(b, "email"), password = str(b, "password");
            if (email == null || email.isBlank() || password == null || password.isEmpty()) throw err(422, "Email and password are required");
            JsonObject u = objs(seed.getAsJsonArray("users")).stream().filter(x -> str(x, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
            if (u == null || !str(u, "password").equals(password)) throw err(401, "Invalid email or password");
            String h = r.header("X-NAPP-ACCOUNT");
            if (h != null && accountById(h) != null && membership(u, h) == null) throw err(403, "User has no access to account " + h);
            JsonObject m = h != null && membership(u, h) != null ? membership(u, h) : objs(u.getAsJsonArray("accounts")).get(0);
            int id = num(u, "id", 0);
            JsonArray accounts = new JsonArray();
            for (JsonObject mm : objs(u.getAsJsonArray("accounts"))) {
                String a = str(mm, "account");
                accounts.add(obj("identifier", a, "apiKey", newKey(id, a), "icon", str(accountById(a), "icon"), "name", str(accountById(a), "name")));
            }
            return obj("id", id, "email", str(u, "email"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"),
                    "apiKey", newKey(id, null), "accounts", accounts, "permissions", m.get("permissions"), "contentGroupIds", m.get("contentGroupIds"));
        });
        route("POST", API + "front/users", r -> {
            String email = r.q("email"), first = r.q("first_name"), last = r.q("last_name"), password = r.q("password");
            JsonObject acc = accountById(r.account());
            if (!strings(acc.getAsJsonArray("features")).contains("feature.create_user_via_front_api")) throw err(403, "Registration is disabled");
            if (blank(email) || blank(first) || blank(last) || password == null) throw err(422, "email, first_name, last_name and password are required");
            if (!EMAIL.matcher(email).matches()) throw err(422, "The email must be a valid email address");
            if (password.length() < 6) throw err(422, "The password must be at least 6 characters");
            if (objs(seed.getAsJsonArray("users")).stream().anyMatch(x -> str(x, "email").equalsIgnoreCase(email))) throw err(422, "The email has already been taken");
            int id = nextId("users");
            JsonObject m = obj("account", r.account(), "permissions", acc.get("registrationPermissions"), "contentGroupIds", new JsonArray());
            seed.getAsJsonArray("users").add(obj("id", id, "email", email, "password", password, "firstName", first, "lastName", last, "accounts", List.of(m), "createdAt", now()));
            return json(201, obj("data", obj("id", id, "email", email, "firstName", first, "lastName", last)));
        });
        route("POST", API + "front/users/password/reset", r -> {
            String email = str(r.json(), "email");
            if (blank(email) || !EMAIL.matcher(email).matches()) throw err(422, "A valid email is required");
            if (objs(seed.getAsJsonArray("users")).stream().noneMatch(x -> str(x, "email").equalsIgnoreCase(email))) throw err(404, "No user with that email");
            seed.getAsJsonArray("resets").add(obj("email", email, "token", token(16), "createdAt", now()));
            return obj("message", "A password reset link has been sent to " + email);
        });
        route("GET", API + "configuration", r -> {
            JsonObject acc = accountById(r.account()), m = r.membership();
            JsonArray nav = new JsonArray();
            for (JsonObject n : objs(acc.getAsJsonArray("navigation"))) {
                String perm = str(n, "permission");
                if (m == null ? !bool(n, "public") : perm != null && !r.can(perm.split("\\|"))) continue;
                nav.add(obj("icon", str(n, "icon"), "title", str(n, "title"), "uri", str(n, "uri"), "fallbackUri", str(n, "fallbackUri")));
            }
            JsonObject push = objs(seed.getAsJsonArray("pushApps")).get(0);
            JsonObject appConfig = acc.getAsJsonObject("appConfig").deepCopy();
            appConfig.addProperty("clientAPIURL", "{base}" + API);
            appConfig.add("pushConfig", obj("appId", str(push, "appId"), "apiKey", str(push, "apiKey"), "pushServerUrl", "{base}/push/"));
            boolean shop = acc.has("ecommerce") && r.can("ecommerce.frontshop", "ecommerce.salesrep", "ecommerce.fronstocklookup");
            return obj("features", acc.get("features"), "permissions", m == null ? new JsonArray() : m.get("permissions"), "navigation", nav,
                    "appConfig", appConfig, "extensionSettings", shop ? obj("ecommerce", acc.get("ecommerce")) : new JsonObject());
        });
        route("GET", API + "screens/home", r -> obj("components", accountById(r.account()).get("home")));
        route("GET", API + "notifications/tags", r -> accountById(r.account()).get("tags"));

        route("POST", "/push/devices/subscribe", r -> {
            String app = pushApp(r);
            JsonObject b = r.json();
            String tok = pick(b, "token");
            if (blank(tok)) throw err(422, "token is required");
            JsonObject d = objs(seed.getAsJsonArray("devices")).stream().filter(x -> app.equals(str(x, "appId")) && tok.equals(str(x, "token"))).findFirst().orElse(null);
            if (d == null) {
                d = obj("id", "dev-" + token(6), "appId", app, "token", tok, "createdAt", now());
                seed.getAsJsonArray("devices").add(d);
            }
            for (String k : new String[]{"platform", "environment", "model", "osVersion", "appVersion", "userId", "language"}) d.addProperty(k, pick(b, k));
            JsonElement tags = b.get("tags");
            d.add("tags", tags == null || tags.isJsonNull() ? new JsonArray() : tags);
            d.addProperty("updatedAt", now());
            return obj("data", obj("id", str(d, "id")));
        });
        route("DELETE", "/push/devices/unsubscribe/{id}", r -> {
            String app = pushApp(r);
            JsonArray devices = seed.getAsJsonArray("devices");
            for (int i = 0; i < devices.size(); i++) {
                JsonObject d = devices.get(i).getAsJsonObject();
                if (str(d, "id").equals(r.p.get("id")) && app.equals(str(d, "appId"))) { devices.remove(i); return obj("data", obj("id", r.p.get("id"))); }
            }
            throw err(404, "Unknown device");
        });
        route("PUT", "/push/notifications/{id}/open", r -> {
            pushApp(r);
            JsonObject b = r.json();
            JsonArray metrics = seed.getAsJsonArray("metrics");
            metrics.add(obj("id", metrics.size() + 1, "notificationId", r.p.get("id"), "event", pick(b, "event"), "metadata", pick(b, "metadata"), "userId", pick(b, "userId"), "at", now()));
            return obj("data", obj("id", metrics.size()));
        });

        route("GET", "/img/{name}", r -> new Res(200, "image/png", png(r.qi("w", 320), r.qi("h", 240), r.p.get("name"))));
        route("GET", "/web/{page}", r -> {
            JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(r.p.get("page"));
            if (page == null) throw err(404, "No such page");
            // The app's own web view sends its headers here: the page greets the signed-in user.
            JsonObject u = r.userOrNull();
            return html(str(page, "title"), "<p>" + esc(str(page, "text")) + "</p>"
                    + (u == null ? "" : "<p>Signed in as " + esc(str(u, "firstName") + " " + str(u, "lastName")) + "</p>"));
        });
    }

    private String pushApp(Req r) {
        String key = r.header("X-NAPP-PUSH-API-KEY"), app = r.header("X-NAPP-PUSH-APP-ID");
        if (objs(seed.getAsJsonArray("pushApps")).stream().noneMatch(a -> str(a, "appId").equals(app) && str(a, "apiKey").equals(key)))
            throw err(401, "Unknown push app or key");
        return app;
    }

    private static String pick(JsonObject o, String camel) {
        String v = str(o, camel);
        return v != null ? v : str(o, camel.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT));
    }

    /** A small PNG: two stripes in a colour picked from the name. */
    static byte[] png(int w, int h, String name) throws IOException {
        if (w < 1 || h < 1 || w > 2000 || h > 2000) throw err(400, "Bad image size");
        int[] palette = {0x1565C0, 0x2E7D32, 0xC62828, 0x6A1B9A, 0xEF6C00, 0x00838F, 0x4E342E, 0x37474F};
        int c = palette[Math.floorMod(name.hashCode(), palette.length)], light = c | 0x404040;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int rgb = ((x + y) / Math.max(8, w / 6)) % 2 == 0 ? c : light;
                raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.write(t);
        out.write(data);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        for (int shift = 24; shift >= 0; shift -= 8) out.write((int) (v >> shift));
    }

    // ---- JSON and date helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) l.add(e.getAsString());
        return l;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static JsonObject sub(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        try { return e == null || e.isJsonNull() ? def : e.getAsInt(); } catch (RuntimeException x) { throw err(422, k + " must be a number"); }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    int nextId(String kind) {
        return objs(seed.getAsJsonArray(kind)).stream().mapToInt(o -> num(o, "id", 0)).max().orElse(0) + 1;
    }

    /** A page of a list (1-based; a page below 1 is page 1) as {data, pagination}, with the list also under alias when given. */
    static JsonObject page(List<JsonObject> all, int page, int pageSize, String alias) {
        int size = Math.max(1, pageSize), p = Math.max(1, page), total = all.size();
        JsonArray data = new JsonArray();
        all.stream().skip((long) (p - 1) * size).limit(size).forEach(data::add);
        JsonObject o = obj("data", data, "pagination", obj("currentPage", p, "totalPages", Math.max(1, (total + size - 1) / size), "pageSize", size, "total", total));
        if (alias != null) o.add(alias, data);
        return o;
    }

    static final String DATE = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    static String fmt(Date d) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String now() { return fmt(new Date()); }

    static Date date(String s) {
        try { return s == null ? null : new SimpleDateFormat(DATE, Locale.US).parse(s); } catch (ParseException e) { throw new IllegalStateException("Bad date " + s); }
    }
}
