/*
 * Stand-in for the app's REST server (the Evrinex API the Retrofit services under
 * com.evrinex.data talk to, reached through BaseUrlBridge), for tests and the start command only.
 * A loopback HTTP server (JDK HttpServer + Gson) over an in-memory store of JSON objects per
 * resource type, seeded from stubs/server/seed.json. It issues and checks Bearer tokens
 * (oauth/v2/token, password and refresh grants), answers lists as JSON-LD/Hydra collections with
 * paging, keeps what is posted, updated or deleted, and stores S3-style form uploads.
 * Routes are in Routes.java; this file holds the store, tokens, paging and the HTTP plumbing.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.Instant;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static StubServer running;

    /** Starts the server on a free loopback port (once) and returns its base URL, ending in '/'. */
    public static synchronized String start() {
        if (running == null) running = new StubServer(locateSeed());
        return running.base;
    }

    /** Runs the stand-in on its own: prints the base URL and serves until the process is stopped. */
    public static void main(String[] args) {
        System.out.println(start());
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    public static synchronized StubServer get() { return running; }

    /** Makes every access token issued so far expire now (a later call gets 401; refresh works). */
    public static synchronized void expireTokens() {
        if (running != null) running.sessions.values().forEach(s -> s.expiresAt = 0);
    }

    static Path locateSeed() {
        String p = System.getProperty("stub.seed", "stubs/server/seed.json");
        Path path = Paths.get(p);
        for (int i = 0; i < 4 && !Files.exists(path); i++) path = Paths.get("..").resolve(path);
        return path;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int TOKEN_TTL = 3600;

    final HttpServer http;
    final String base;
    final JsonObject seed;
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    long seq = 10000;

    static final class Session { long userId; long expiresAt; Session(long u, long e) { userId = u; expiresAt = e; } }

    private StubServer(Path seedPath) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            String text = new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            fileTypes.put(e.getKey(), e.getKey().endsWith(".pdf") ? "application/pdf" : "image/png");
        }
        Routes.install(this);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- store ----

    List<JsonObject> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    static String key(JsonObject o) {
        JsonElement id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id") : o.get("uuid");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    JsonObject find(String table, String id) {
        for (JsonObject o : t(table)) if (id.equals(key(o)) || id.equals(str(o, "uuid"))) return o;
        return null;
    }

    JsonObject need(String table, String id) {
        JsonObject o = find(table, lastSegment(id));
        if (o == null) throw new Http(404, "Not Found: " + table + " " + id);
        return o;
    }

    JsonObject insert(String table, JsonObject o, boolean uuid) {
        if (uuid) { if (!o.has("uuid")) o.addProperty("uuid", UUID.randomUUID().toString()); }
        else if (!o.has("id") || o.get("id").isJsonNull()) o.addProperty("id", ++seq);
        if (!o.has("@id")) o.addProperty("@id", "/api/" + table + "/" + key(o));
        if (!o.has("created_at")) o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        t(table).add(0, o);
        return o;
    }

    static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet())
            if (!e.getKey().equals("id") && !e.getKey().equals("uuid") && !e.getKey().equals("password"))
                target.add(e.getKey(), e.getValue().deepCopy());
        target.addProperty("updated_at", now());
    }

    static String now() { return at(Instant.now()); }
    /** An instant as the server writes dates: seconds and the offset with its colon ("2026-01-02T03:04:05+00:00"). */
    static String at(Instant i) { return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").withZone(java.time.ZoneOffset.UTC).format(i); }
    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString(); }
    /** The id at the end of an IRI ("/api/posts/5") or a seed reference ("@ref:posts:5"). */
    static String lastSegment(String s) { s = s.endsWith("/") ? s.substring(0, s.length() - 1) : s; return s.substring(Math.max(s.lastIndexOf('/'), s.lastIndexOf(':')) + 1); }

    /** First non-null of several body keys (the request entities may use snake or camel case). */
    static String any(JsonObject o, String... keys) {
        for (String k : keys) { String v = str(o, k); if (v != null) return v; }
        return null;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** Adds or removes the current user's id in a per-object user set (likes, flags, reads, members). */
    static boolean toggle(JsonObject o, String set, long userId, boolean on) {
        JsonArray a = arr(o, set);
        JsonPrimitive id = new JsonPrimitive(userId);
        boolean had = a.contains(id);
        if (on && !had) a.add(id);
        if (!on && had) a.remove(id);
        return had != on;
    }

    // ---- output: the shapes the entities read, with per-user flags worked out ----

    JsonElement out(JsonElement e, Req r) { return out(e, r, 0); }

    private final Set<JsonObject> serving = Collections.newSetFromMap(new IdentityHashMap<>());

    private JsonElement out(JsonElement e, Req r, int depth) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x, r, depth));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@ref:") && depth < 5) {
            String[] p = e.getAsString().split(":", 3);
            JsonObject ref = find(p[1], p[2]);
            // A reference back to an object being served (a contact's to-do naming the contact) is served as null.
            if (ref == null || !serving.add(ref)) return JsonNull.INSTANCE;
            try { return out(ref, r, depth + 1); } finally { serving.remove(ref); }
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject src = e.getAsJsonObject(), o = new JsonObject();
        long me = r == null || r.me == null ? -1 : r.me.get("id").getAsLong();
        for (Map.Entry<String, JsonElement> en : src.entrySet()) {
            String k = en.getKey();
            if (k.equals("password")) continue;
            if (!k.startsWith("_")) { o.add(k, out(en.getValue(), r, depth)); continue; }
            JsonArray ids = en.getValue().isJsonArray() ? en.getValue().getAsJsonArray() : new JsonArray();
            boolean mine = ids.contains(new JsonPrimitive(me));
            switch (k) {
                case "_liked_by": o.addProperty("is_liked_by_you", mine); o.addProperty("is_liked", mine); o.addProperty("likes_count", ids.size()); break;
                case "_flagged_by": o.addProperty("is_flagged_by_you", mine); o.addProperty("is_flagged", mine); o.addProperty("flags_count", ids.size()); break;
                case "_read_by": o.addProperty("marked_as_read", mine); break;
                case "_unlocked_by": o.addProperty("is_unlocked", mine); break;
                case "_members":
                    o.addProperty("participants_count", ids.size());
                    o.add("community_participation", participation(src, me));
                    break;
                default:
            }
        }
        return o;
    }

    JsonObject participation(JsonObject community, long me) {
        JsonObject p = new JsonObject();
        boolean member = arr(community, "_members").contains(new JsonPrimitive(me));
        boolean pending = arr(community, "_pending").contains(new JsonPrimitive(me));
        boolean isOpen = community.has("is_open") && community.get("is_open").getAsBoolean();
        p.addProperty("is_participant", member);
        p.addProperty("can_join", !member && !pending && isOpen);
        p.addProperty("can_apply", !member && !pending && !isOpen);
        p.addProperty("can_withdraw", pending);
        return p;
    }

    // ---- Hydra collections: filters, order, pages ----

    static final Set<String> PAGING = new HashSet<>(Arrays.asList("page", "itemsPerPage", "items_per_page", "perPage", "limit", "offset",
            "pagination", "_locale", "orderField", "orderDirection"));
    static final Set<String> TEXT = new HashSet<>(Arrays.asList("q", "s", "search", "query", "term", "qn", "keyword", "name", "title", "full_name"));

    JsonObject col(Req r, List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items);
        for (Map.Entry<String, List<String>> q : r.q.entrySet()) {
            String k = q.getKey().replace("[]", "");
            List<String> vals = q.getValue();
            if (PAGING.contains(k) || k.startsWith("order[") || vals.isEmpty() || vals.get(0).isEmpty()) continue;
            if (TEXT.contains(k)) { list.removeIf(o -> !hasText(o, vals.get(0))); continue; }
            String field = fieldOf(list, k);
            if (field != null) list.removeIf(o -> !matches(lookup(o, field), vals));
        }
        String order = null, dir = "asc";
        for (String k : r.q.keySet()) if (k.startsWith("order[")) { order = k.substring(6, k.length() - 1); dir = r.q(k); }
        if (r.q("orderField") != null) { order = r.q("orderField").replace("o.", ""); dir = r.q("orderDirection"); }
        if (order != null) {
            String field = order, f = list.stream().anyMatch(o -> o.has(snake(field))) ? snake(field) : field;
            Comparator<JsonObject> c = Comparator.comparing(o -> str(o, f) == null ? "" : str(o, f));
            list.sort("desc".equalsIgnoreCase(dir) ? c.reversed() : c);
        }
        int per = intQ(r, seed.has("items_per_page") ? seed.get("items_per_page").getAsInt() : 10, "itemsPerPage", "items_per_page", "perPage", "limit");
        int page = r.q("offset") != null ? intQ(r, 0, "offset") / Math.max(per, 1) + 1 : intQ(r, 1, "page");
        int from = Math.min((page - 1) * per, list.size()), to = Math.min(from + per, list.size());
        JsonArray members = new JsonArray();
        for (JsonObject o : list.subList(from, to)) members.add(out(o, r));
        JsonObject c = new JsonObject();
        c.addProperty("@context", "/api/contexts/" + lastSegment(r.path));
        c.addProperty("@id", "/" + r.path);
        c.addProperty("@type", "hydra:Collection");
        c.add("hydra:member", members);
        c.addProperty("hydra:totalItems", list.size());
        JsonObject view = new JsonObject();
        view.addProperty("@id", pageUrl(r, page));
        view.addProperty("@type", "hydra:PartialCollectionView");
        int last = Math.max(1, (list.size() + per - 1) / per);
        view.addProperty("hydra:first", pageUrl(r, 1));
        view.addProperty("hydra:last", pageUrl(r, last));
        if (page > 1) view.addProperty("hydra:previous", pageUrl(r, page - 1));
        if (page < last) view.addProperty("hydra:next", pageUrl(r, page + 1));
        c.add("hydra:view", view);
        return c;
    }

    /** Whether one of the values in [e] (not its key names) holds [q], case aside. */
    static boolean hasText(JsonElement e, String q) {
        if (e.isJsonPrimitive()) return e.getAsString().toLowerCase().contains(q.toLowerCase());
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (hasText(x, q)) return true;
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (hasText(x.getValue(), q)) return true;
        return false;
    }

    /** The stored field a query key filters on: as written, in snake case, singular or plural ("communities[]" to "community"). */
    static String fieldOf(List<JsonObject> list, String k) {
        String snake = snake(k);
        for (String f : new String[]{k, snake, snake + "s", snake.replaceAll("ies$", "y"), snake.replaceAll("s$", "")})
            if (list.stream().anyMatch(o -> lookup(o, f) != null)) return f;
        return null;
    }

    /** A field, or a dotted path into nested objects ("task.id"); an IRI or reference string stands for its object's id. */
    static JsonElement lookup(JsonObject o, String path) {
        if (o.has(path)) return o.get(path);
        int dot = path.indexOf('.');
        if (dot < 0 || !o.has(path.substring(0, dot))) return null;
        JsonElement v = o.get(path.substring(0, dot));
        return v.isJsonObject() ? lookup(v.getAsJsonObject(), path.substring(dot + 1)) : v;
    }

    static boolean matches(JsonElement v, List<String> wanted) {
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) if (matches(e, wanted)) return true;
            return false;
        }
        if (v == null || v.isJsonNull()) return wanted.contains("null") || wanted.contains("");
        String s = v.isJsonPrimitive() ? v.getAsString() : v.isJsonObject() ? key(v.getAsJsonObject()) : v.toString();
        for (String w : wanted) if (w.equalsIgnoreCase(s) || ("1".equals(w) && "true".equals(s)) || ("0".equals(w) && "false".equals(s)) || lastSegment(w).equals(lastSegment(s))) return true;
        return false;
    }

    static String snake(String camel) { return camel.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(); }

    static int intQ(Req r, int dflt, String... keys) {
        for (String k : keys) if (r.q(k) != null) try { return Integer.parseInt(r.q(k)); } catch (NumberFormatException ignored) { }
        return dflt;
    }

    static String pageUrl(Req r, int page) {
        StringBuilder sb = new StringBuilder("/").append(r.path).append("?");
        for (Map.Entry<String, List<String>> q : r.q.entrySet()) {
            if (q.getKey().equals("page") || q.getKey().equals("offset")) continue;
            for (String v : q.getValue()) sb.append(enc(q.getKey())).append(v.isEmpty() ? "" : "=" + enc(v)).append("&");
        }
        return sb.append("page=").append(page).toString();
    }

    static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8").replace("%5B", "[").replace("%5D", "]"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); } }

    // ---- tokens ----

    JsonObject issueTokens(JsonObject user, Req r) {
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        long uid = user.get("id").getAsLong();
        sessions.put(access, new Session(uid, System.currentTimeMillis() + TOKEN_TTL * 1000L));
        refreshTokens.put(refresh, uid);
        r.me = user;
        JsonObject o = out(user, r).getAsJsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", TOKEN_TTL);
        o.addProperty("token_type", "bearer");
        return o;
    }

    JsonObject userByToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) return null;
        return find("users", String.valueOf(s.userId));
    }

    // ---- routing and HTTP ----

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Route {
        final String method; final Pattern pattern; final List<String> names = new ArrayList<>(); final boolean open; final Handler h;
        Route(String method, String template, boolean open, Handler h) {
            this.method = method; this.open = open; this.h = h;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuffer sb = new StringBuffer();
            while (m.find()) { names.add(m.group(1)); m.appendReplacement(sb, m.group(1).equals("rest") ? "(.+)" : "([^/]+)"); }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    void on(String methods, String template, Handler h) { for (String m : methods.split("\\|")) routes.add(new Route(m, template, false, h)); }
    void open(String methods, String template, Handler h) { for (String m : methods.split("\\|")) routes.add(new Route(m, template, true, h)); }

    static final class Http extends RuntimeException { final int code; Http(int code, String msg) { super(msg); this.code = code; } }
    static final class Raw { final int code; final String type; final byte[] body; Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; } }
    static Raw status(int code, JsonElement body) { return new Raw(code, "application/ld+json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8)); }

    public static final class Req {
        public String method, path, contentType, token;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, List<String>> q = new LinkedHashMap<>();
        public byte[] raw;
        public JsonObject me;
        JsonElement body;
        public String p(String k) { return p.get(k); }
        public String q(String k) { List<String> v = q.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        public JsonObject b() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        public JsonElement bodyElement() { return body == null ? JsonNull.INSTANCE : body; }
        long meId() { return me.get("id").getAsLong(); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Raw res;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(rawPath.replaceAll("^/+|/+$", ""), "UTF-8");
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            r.contentType = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            try (InputStream in = ex.getRequestBody()) { r.raw = readAll(in); }
            r.body = parseBody(r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
            synchronized (this) { res = dispatch(r); }
        } catch (Http e) {
            JsonObject err = new JsonObject();
            err.addProperty("@type", "hydra:Error");
            err.addProperty("hydra:title", "An error occurred");
            err.addProperty("hydra:description", e.getMessage());
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            if (e.code == 400 && e.getMessage().startsWith("invalid_grant")) { err.addProperty("error", "invalid_grant"); err.addProperty("error_description", e.getMessage().substring(14)); }
            res = status(e.code, err);
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("hydra:title", "Internal error");
            err.addProperty("hydra:description", String.valueOf(e));
            res = status(500, err);
        }
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean empty = res.body == null || res.body.length == 0;
        ex.sendResponseHeaders(res.code, empty ? -1 : res.body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
        ex.close();
    }

    private Raw dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++) r.p.put(route.names.get(i), m.group(i + 1));
            r.me = userByToken(r.token);
            if (!route.open && r.me == null) throw new Http(401, r.token == null ? "JWT Token not found" : "Expired JWT Token");
            Object result = route.h.handle(r);
            // Like the real API, deletions answer 204 without a body; other writes answer with a JSON body.
            if (result == null && "DELETE".equals(r.method)) return new Raw(204, null, null);
            if (result instanceof Raw) return (Raw) result;
            return status("POST".equals(r.method) && r.path.startsWith("api") ? 201 : 200,
                    result == null ? new JsonObject() : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        throw new Http(pathKnown ? 405 : 404, "No route for " + r.method + " /" + r.path);
    }

    static void parseQuery(String raw, Map<String, List<String>> q) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static JsonElement parseBody(Req r) throws UnsupportedEncodingException {
        if (r.raw.length == 0) return null;
        String text = new String(r.raw, StandardCharsets.UTF_8);
        if (r.contentType.contains("json")) return JsonParser.parseString(text);
        if (r.contentType.contains("x-www-form-urlencoded")) {
            Map<String, List<String>> form = new LinkedHashMap<>();
            parseQuery(text, form);
            JsonObject o = new JsonObject();
            form.forEach((k, v) -> o.addProperty(k, v.get(0)));
            return o;
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Parts of a multipart/form-data body: field name to {filename-or-null, content type, bytes}. */
    static Map<String, Object[]> multipart(Req r) {
        Map<String, Object[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!bm.find()) throw new Http(400, "multipart body expected");
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), body = r.raw;
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers),
                    type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (name.find()) parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, type.find() ? type.group(1) : null,
                    Arrays.copyOfRange(body, headersEnd + 4, next - 2)});
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
