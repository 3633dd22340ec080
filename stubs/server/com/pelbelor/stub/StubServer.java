// Stand-in for the app's backend server (the real one is not available here): a small working replacement
// on the JDK's HTTP server, answering every ApiService path, api/file/upload, the files it stored and the im/
// paths of the IM client stand-in (ImApi). Start: StubServer.start(port) or main().
package com.pelbelor.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A refused request: answered with this non-zero code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        String name, fileName, contentType;
        byte[] bytes;
    }

    /** One request: query and form fields, the JSON body, multipart parts, the SESSION cookie. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Object> extra = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        String host() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        /** A seed picture name or an uploaded file name becomes a URL on this server. */
        String url(String name) {
            if (name == null || name.isEmpty() || name.startsWith("http")) return name;
            return "http://" + host() + "/files/" + name;
        }

        String cookie(String name) {
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }

        /** A field from the query, the form or the JSON body's top level. */
        String s(String key) {
            if (params.containsKey(key)) return params.get(key);
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int fallback) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        JsonObject obj(String key) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final StubState state;
    final BackendApi backend;
    final ImApi im;

    private StubServer(int port, StubState state) throws IOException {
        this.state = state;
        this.im = new ImApi(state);
        this.backend = new BackendApi(state, im);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 at this port (0 = any free port) with the state from the seed file. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, StubState.load());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("stub.port", System.getenv("STUB_PORT"));
        StubServer server = start(port == null || port.isEmpty() ? 8090 : Integer.parseInt(port));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.files.get(path.substring(6));
                }
                send(ex, bytes == null ? 404 : 200, contentType(path), bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.equals("bugly")) {// Bugly's update check posts a binary body: the stand-in has no such service
                readAll(ex.getRequestBody());
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Req req = new Req(ex, path);
            readParams(req, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                readParts(req, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                readParams(req, new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (json != null && json.isJsonObject()) req.json = json.getAsJsonObject();
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            int status = 200;
            try {
                Object data;
                synchronized (state) {
                    data = path.startsWith("im/") ? im.handle(req) : backend.handle(req);
                }
                reply.put("code", 0);
                reply.put("message", path.startsWith("im/") ? "ok" : "操作成功");
                reply.put("success", true);
                reply.put("data", data);
                reply.putAll(req.extra);
            } catch (Fail f) {
                if (f.code == 404) status = 404;
                reply.put("code", f.code);
                reply.put("message", f.getMessage());
                reply.put("success", false);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.add("message", new JsonPrimitive(String.valueOf(e)));
            reply.addProperty("success", false);
            send(ex, 500, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // one request a connection: the JDK server can leave a reused keep-alive connection unanswered
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            default: return "application/octet-stream";
        }
    }

    private static void readParams(Req req, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            req.params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body at its boundary into parts with their names and bytes. */
    private static void readParts(Req req, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') break;
            headerStart += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            part.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2));
            req.parts.add(part);
            start = next;
        }
    }

    private static String attribute(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
