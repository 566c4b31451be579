/*
 * Stand-in for the app's backend (stubs/server): a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its data in memory (a Gson tree seeded from
 * /hhserver/seed.json) and answers in the app's reply shape {"code":200,"message":"ok","data":...}.
 * Route groups are the classes named in ROUTES; each registers its paths in register(HHServer).
 * Every handler runs under one lock, so handlers may read and change data() freely.
 */
package hhserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class HHServer {

    /** Route groups loaded at start: add one line for your hhserver.routes.<Part>Routes. */
    static final String[] ROUTES = {
            "hhserver.routes.UserRoutes",
            "hhserver.routes.AccountRoutes",
            "hhserver.routes.FindRoutes",
            "hhserver.routes.ExpertRoutes",
            "hhserver.routes.ConsultationRoutes",
            "hhserver.routes.CreateRoutes",
            "hhserver.routes.DicomRoutes",
    };

    /** Base paths of HHUrl.HHUrlPath; stripped before routing. */
    public static final String[] BASES = {"/orderapp", "/familyapp", "/weixin/api", "/hhmedicpay4j",
            "/familyfollow2", "/dicom"};

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request: return ok(..)/fail(..), or throw Fail; return null after r.send(..). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** Thrown by a handler (or Req's helpers) to answer {"code":code,"message":message}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        String base;        // null: any base (or none); otherwise the full path is base + path
        String path;
        boolean prefix;
        boolean open;       // true: no userToken needed
        Handler handler;
    }

    private final Object lock = new Object();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final JsonObject data;
    private long lastId = 900000;
    private HttpServer http;
    private ExecutorService pool;

    private HHServer(JsonObject data) {
        this.data = data;
    }

    // ---------------------------------------------------------------- start / stop

    public static HHServer start(int port) {
        return start(port, null);
    }

    /** Starts on port (0 = a free one) with the seed at seedPath, or the class path's when null. */
    public static HHServer start(int port, String seedPath) {
        try {
            InputStream in = seedPath != null ? Files.newInputStream(Paths.get(seedPath))
                    : HHServer.class.getResourceAsStream("/hhserver/seed.json");
            if (in == null) throw new IllegalStateException("seed /hhserver/seed.json not on the class path");
            JsonObject seed;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(reader).getAsJsonObject();
            }
            HHServer s = new HHServer(seed);
            for (String name : ROUTES) {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(s);
            }
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "hhserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("hhserver failed to start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Usage: HHServer [port] [seed.json path]; or the settings hh.port (default 8080) and hh.seed
     * (default: the class path's /hhserver/seed.json), e.g. mvn ... exec:java -Dhh.port=8081.
     */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("hh.port", "8080"));
        HHServer s = start(port, args.length > 1 ? args[1] : System.getProperty("hh.seed"));
        System.out.println("hhserver listening on http://localhost:" + s.port()
                + " (all interfaces; point the app's hh.host at this machine)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes

    /** A path that needs a signed-in user (valid userToken), under any base path. */
    public void on(String path, Handler h) {
        add(null, path, false, false, h);
    }

    /** A path that needs no sign-in, under any base path. */
    public void onPublic(String path, Handler h) {
        add(null, path, false, true, h);
    }

    /** A path under one base only ("/orderapp", ...; "" = the full path as is, e.g. "/point-log"). */
    public void on(String base, String path, boolean open, Handler h) {
        add(base, path, false, open, h);
    }

    /** Every path starting with prefix (full path, no base stripped), e.g. "/files/". */
    public void onPrefix(String prefix, boolean open, Handler h) {
        add("", prefix, true, open, h);
    }

    private void add(String base, String path, boolean prefix, boolean open, Handler h) {
        Route r = new Route();
        r.base = base;
        r.path = prefix ? path : trim(path);
        r.prefix = prefix;
        r.open = open;
        r.handler = h;
        synchronized (lock) {
            routes.add(r);
        }
    }

    private static String trim(String p) {
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private Route match(String full, String rest) {
        for (int pass = 0; pass < 3; pass++) {
            for (Route r : routes) {
                if (pass == 0 && r.base != null && !r.prefix && (r.base + r.path).equals(full)) return r;
                if (pass == 1 && r.base == null && r.path.equals(rest)) return r;
                if (pass == 2 && r.prefix && full.startsWith(r.path)) return r;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) {
        try {
            String full = trim(ex.getRequestURI().getPath());
            String base = "";
            for (String b : BASES) {
                if (full.equals(b) || full.startsWith(b + "/")) base = b;
            }
            Req r = new Req(this, ex, full, base, full.substring(base.length()));
            JsonObject reply;
            synchronized (lock) {
                reply = dispatch(r);
            }
            System.out.println("[hhserver] " + ex.getRequestMethod() + " " + full + " -> "
                    + (reply == null ? "raw" : reply.get("code")));
            if (reply != null) r.send(200, "application/json; charset=utf-8",
                    GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(Req r) {
        Route route = match(r.path, r.rest);
        if (route == null) return fail(404, "no route: " + r.path);
        r.doctorId = tokens.get(r.str("userToken"));
        if (!route.open && r.doctorId == null) return fail(401, "请重新登录");
        try {
            return route.handler.handle(r);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return fail(500, String.valueOf(e));
        }
    }

    // ---------------------------------------------------------------- replies

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A plain one-colour PNG (placeholder art: icons, banners). */
    public static byte[] solidPng(int width, int height, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** ok with data {}. */
    public static JsonObject ok() {
        return ok(new JsonObject());
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Billing is not rebuilt: every payment stays unpaid. */
    public static boolean isPaid(Object orderId) {
        return false;
    }

    // ---------------------------------------------------------------- data

    /** The whole in-memory tree (seed.json's top-level keys). Use inside handlers or under lock(). */
    public JsonObject data() {
        return data;
    }

    public Object lock() {
        return lock;
    }

    /** The top-level array under key, made empty when missing. */
    public JsonArray array(String key) {
        synchronized (lock) {
            if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
            return data.getAsJsonArray(key);
        }
    }

    /** The top-level object under key, made empty when missing. */
    public JsonObject object(String key) {
        synchronized (lock) {
            if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
            return data.getAsJsonObject(key);
        }
    }

    /** First object of the top-level array key whose field reads as value (compared as strings). */
    public JsonObject find(String key, String field, Object value) {
        return find(array(key), field, value);
    }

    public static JsonObject find(JsonArray list, String field, Object value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            if (e.isJsonObject()) {
                JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && !v.isJsonNull() && (v.isJsonPrimitive() ? v.getAsString() : v.toString())
                        .equals(String.valueOf(value))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id, above every id of the seed. */
    public long nextId() {
        synchronized (lock) {
            return ++lastId;
        }
    }

    /** The seed doctor (from "doctors") with this doctorid, or null. */
    public JsonObject doctor(Object doctorId) {
        return find("doctors", "doctorid", doctorId);
    }

    /** The last SMS code made for phone by /usercheck/getCode (kept in data()["smsCodes"]), or null. */
    public String smsCode(String phone) {
        synchronized (lock) {
            JsonElement e = object("smsCodes").get(phone);
            return e == null ? null : e.getAsString();
        }
    }

    /** Signs the doctor in and returns a new userToken (the login route's work; tests may call it). */
    public String signIn(Object doctorId) {
        String token = "tk" + java.util.UUID.randomUUID().toString().replace("-", "");
        synchronized (lock) {
            tokens.put(token, String.valueOf(doctorId));
        }
        return token;
    }
}
