package com.pelbelor.dllive.message;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.dllive.Backend;
import com.pelbelor.dllive.Screens;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

/** The seeded seller (13800000001, store s1) as the app finds it after logging in, and a second IM client over plain HTTP. */
public final class Seller {
    public static final String NAME = "13800000001";

    private Seller() {
    }

    /** Ticket stored as LoginActPre stores it; returns the login data (storeId, cookieId, ...). */
    public static JsonObject login() {
        Backend.start();
        String ticket = call("api/app/tickets", "username=" + NAME + "&password=abc12345", null).getAsString();
        SPUtils.getInstance().put("de_lian_tgt", ticket);
        return call("api/app/login?tgt=" + ticket, null, null).getAsJsonObject();
    }

    /** Logs the IM client in with the user sig, as HomeActivity does. */
    public static void imLogin() {
        String cookie = login().get("cookieId").getAsString();
        String sig = call("api/live/usersig", null, "SESSION=" + cookie).getAsString();
        AtomicBoolean done = new AtomicBoolean();
        TUIKit.login(NAME, sig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        assertTrue(Screens.waitFor(done::get));
    }

    /** Leaves no stored login and no IM session to the next test (SPUtils and the IM client outlive a test). */
    public static void reset() {
        SPUtils.getInstance().clear();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** A C2C text from another IM client. */
    public static void imSend(String sender, String receiver, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("sender", sender);
        body.addProperty("receiver", receiver);
        body.addProperty("text", text);
        call("im/send", body.toString(), null);
    }

    /** The envelope's data; POST when body is given (JSON when it starts with "{", else a form). */
    public static JsonElement call(String path, String body, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dllive.server") + path).openConnection();
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject envelope = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(envelope.toString(), envelope.get("code").getAsInt() == 0);
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
