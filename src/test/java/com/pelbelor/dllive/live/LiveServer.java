package com.pelbelor.dllive.live;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.dllive.Backend;
import com.pelbelor.lib_network.NetConstant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The stub server as the tests reach it: the seeded seller logged in as the app does it, and plain calls a second client makes. */
public final class LiveServer {
    public static final String STORE = "s1";

    private LiveServer() {
    }

    /** Starts the server and stores the seller's ticket where the presenters read it. */
    public static void login() {
        login("13800000001");
    }

    /** The same for a seeded account (13800000002 is not yet authorized). */
    public static void login(String account) {
        Backend.start();
        SPUtils.getInstance().put("de_lian_tgt",
                call("api/app/tickets", "{\"username\":\"" + account + "\",\"password\":\"abc12345\"}").getAsString());
    }

    /** POSTs the JSON body and answers the envelope's data; a refusal throws. */
    public static JsonElement call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(NetConstant.BASE_URL + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject envelope = new JsonParser().parse(s.next()).getAsJsonObject();
                if (envelope.get("code").getAsInt() != 0) {
                    throw new IllegalStateException(path + ": " + envelope);
                }
                return envelope.get("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A live (on air, "api/live/save") or a trailer ("api/live/notice") of the seller with two products. */
    public static JsonElement newLive(String path, String name, String noticeTime) {
        return call(path, "{\"storeId\":\"" + STORE + "\",\"name\":\"" + name + "\",\"liveUrl\":\"cover.png\","
                + "\"desc\":\"" + name + "简介\",\"noticeTime\":" + (noticeTime == null ? "null" : "\"" + noticeTime + "\"")
                + ",\"products\":[{\"productId\":\"p01\",\"pageIndex\":1,\"sort\":1},{\"productId\":\"p02\",\"pageIndex\":1,\"sort\":2}]}");
    }

    /** The views of that type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        List<TextView> texts = toast == null || toast.getView() == null ? new ArrayList<>() : views(toast.getView(), TextView.class);
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0).getText().toString();
    }

    /** Pulls the list up to its end, as a finger does: the screen's load-more listener runs. */
    public static void loadMore(SmartRefreshLayout refresh) {
        try {
            Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            listener.setAccessible(true);
            ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
