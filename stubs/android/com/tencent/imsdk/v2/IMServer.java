// Stand-in only, not a class of Tencent IM: the real IM SDK is native and not served, so the IM stand-in
// in stubs/android talks to the stub server's im/ paths over HTTP. This is its transport: a JSON call
// on a worker thread, answered on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IMServer {

    /** Code of a request that did not reach the server or got no readable answer. */
    public static final int ERR_NETWORK = -1;
    /** Code of a call made before login. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    public static final Gson GSON = new Gson();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** One worker, so the calls reach the server in the order they were made. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-worker");
        thread.setDaemon(true);
        return thread;
    });

    private IMServer() {
    }

    public interface Answer {
        void onSuccess(JsonElement data);

        void onError(int code, String desc);
    }

    public static final class Failure extends Exception {
        public final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** The server's base URL: system property dllive.server, as the app's NetConstant reads it. */
    public static String baseUrl() {
        String url = System.getProperty("dllive.server", "http://127.0.0.1:8090/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** Builds path?k1=v1&k2=v2 with the values URL-encoded. */
    public static String path(String path, String... keyValues) {
        StringBuilder sb = new StringBuilder(path);
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                sb.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** A JSON object from key/value pairs; null values are left out. */
    public static JsonObject json(String... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) object.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    /** Calls the server on this thread: GET when body is null, else POST. Returns the envelope's data. */
    public static JsonElement request(String path, JsonObject body) throws Failure {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject envelope = in == null ? null : GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
            if (envelope == null || !envelope.has("code")) throw new Failure(ERR_NETWORK, "HTTP " + status);
            int code = envelope.get("code").getAsInt();
            if (code != 0) {
                JsonElement message = envelope.get("message");
                throw new Failure(code, message == null || message.isJsonNull() ? "" : message.getAsString());
            }
            return envelope.get("data");
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new Failure(ERR_NETWORK, e.toString());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Calls the server on the worker thread and answers on the main thread. */
    public static void call(String path, JsonObject body, Answer answer) {
        background(() -> {
            try {
                JsonElement data = request(path, body);
                onMain(() -> answer.onSuccess(data));
            } catch (Failure failure) {
                onMain(() -> answer.onError(failure.code, failure.getMessage()));
            }
        });
    }

    public static void background(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
