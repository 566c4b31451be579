/*
 * Stand-in for the app's backend (stubs/server): one request as the handlers see it. The query
 * string and a POST body (JSON object, form, or multipart fields) are merged into one parameter map;
 * a raw or multipart file is kept in fileBytes / fileName.
 */
package hhserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public final HHServer server;
    public final HttpExchange exchange;
    public final String method;
    /** The request path (trailing slash dropped), its base path ("" when none) and the rest. */
    public final String path, base, rest;
    public final Map<String, JsonElement> params = new LinkedHashMap<>();
    public final byte[] body;
    /** An uploaded file: the multipart file part, or a raw (non-form, non-JSON) POST body. */
    public byte[] fileBytes;
    public String fileName;
    /** The signed-in doctor's id (from userToken), or null. */
    String doctorId;

    Req(HHServer server, HttpExchange ex, String path, String base, String rest) throws IOException {
        this.server = server;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.base = base;
        this.rest = rest.isEmpty() ? "/" : rest;
        parseForm(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (body.length == 0) return;
        if (type.contains("multipart/")) {
            parseMultipart(type);
        } else if (type.contains("json") || text.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                        params.put(kv.getKey(), kv.getValue());
                    }
                }
            } catch (RuntimeException notJson) {
                fileBytes = body;
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else {
            fileBytes = body;
        }
    }

    // ---------------------------------------------------------------- params

    public boolean has(String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull();
    }

    /** The parameter as a string (JSON text for objects/arrays), or null. */
    public String str(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The parameter as a string; a missing or empty one answers code 400. */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) throw new HHServer.Fail(400, "缺少参数 " + name);
        return v;
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter as JSON: a JSON body's value as is, a string holding JSON parsed; else null. */
    public JsonElement json(String name) {
        JsonElement e = params.get(name);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            try {
                return JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                return e;
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- sign-in

    /** The signed-in doctor's id, or null (on onPublic routes without a token). */
    public String doctorId() {
        return doctorId;
    }

    /** The signed-in doctor's object in data()["doctors"]; answers code 401 when none. */
    public JsonObject doctor() {
        JsonObject d = doctorId == null ? null : server.doctor(doctorId);
        if (d == null) throw new HHServer.Fail(401, "请重新登录");
        return d;
    }

    // ---------------------------------------------------------------- replies

    /** "http://<host>:<port>" as the client reached this server (for URLs the app loads back). */
    public String hostUrl() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + server.port());
    }

    /** Writes a raw reply; the handler then returns null. */
    public void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- parsing

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            params.put(k, new JsonPrimitive(i < 0 ? "" : decode(pair.substring(i + 1))));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        // Content-Type was lower-cased; take the boundary from the original header.
        String header = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = header.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String heads = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(heads, "name"), file = attr(heads, "filename");
            if (file != null) {
                if (fileBytes == null) {
                    fileBytes = content;
                    fileName = file;
                }
            } else if (name != null) {
                params.put(name, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static String attr(String heads, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(heads);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
