package com.pelbelor.dllive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.NetConstant;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * A seller whose ticket the app holds (the seeded one or a freshly registered account), the H5 pages it submits, and
 * the stub server as a second client reaches it over plain HTTP; with the waits and looks the tests share.
 */
public final class Seller {
    /** The seeded seller's account (store s1), also its IM user. */
    public static final String NAME = "13800000001";
    private static int next = (int) (System.nanoTime() % 90_000_000L);

    public final String ticket;
    public final String storeId;
    public final String cookieId;

    private Seller(String ticket) {
        this.ticket = ticket;
        JsonObject data = call("api/app/login?tgt=" + ticket, null, null).getAsJsonObject();
        storeId = data.get("storeId").getAsString();
        cookieId = data.get("cookieId").getAsString();
        SPUtils.getInstance().put("de_lian_tgt", ticket);
    }

    /** The seeded seller 13800000001 (store s1). */
    public static Seller seeded() {
        return seeded(NAME);
    }

    /** A seeded account (13800000002 is not yet authorized). */
    public static Seller seeded(String account) {
        Backend.start();
        return new Seller(ticket(account, "abc12345"));
    }

    /** A new account with an empty store. */
    public static Seller fresh() {
        Backend.start();
        String mobile = "139" + String.format("%08d", next++ % 100_000_000);
        String code = call("api/register/sendCode", "mobileNumber=" + mobile).getAsString();
        call("api/register/add", "mobileNumber=" + mobile + "&password=abc12345&code=" + code);
        return new Seller(ticket(mobile, "abc12345"));
    }

    /** Submits the H5 page that the app opened (type, productId, cookie), as the web page would. */
    public void submit(Intent h5) {
        call("api/phone/product/redirect", "type=" + h5.getStringExtra("type") + "&productId=" + h5.getStringExtra("productId"),
                h5.getStringExtra("cookie"));
    }

    /** Lists a market product in this seller's store through the listing page. */
    public void list(String productId) {
        call("api/phone/product/redirect", "type=savedetail&productId=" + productId, cookieId);
    }

    /** A live (on air, "api/live/save") or a trailer ("api/live/notice") of this seller with two products. */
    public JsonElement newLive(String path, String name, String noticeTime) {
        return call(path, "{\"storeId\":\"" + storeId + "\",\"name\":\"" + name + "\",\"liveUrl\":\"cover.png\","
                + "\"desc\":\"" + name + "简介\",\"noticeTime\":" + (noticeTime == null ? "null" : "\"" + noticeTime + "\"")
                + ",\"products\":[{\"productId\":\"p01\",\"pageIndex\":1,\"sort\":1},{\"productId\":\"p02\",\"pageIndex\":1,\"sort\":2}]}");
    }

    /** Logs the IM client in with the user sig, as HomeActivity does. */
    public void imLogin() {
        String sig = call("api/live/usersig", null, cookieId).getAsString();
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
        if (!Screens.waitFor(done::get)) {
            throw new AssertionError("no IM login");
        }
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
        call("im/send", body.toString());
    }

    /** A plain host activity with the app's theme showing the fragment (pictures set up as MyApplication does). */
    public static ActivityController<HcBaseActivity> host(Fragment fragment) {
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<HcBaseActivity> controller = Robolectric.buildActivity(HcBaseActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** The next activity started from this one (ARouter starts it from another thread's hand-over). */
    public static Intent started(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Screens.waitFor, given longer: the first answers of a test run come slowly while classes load. */
    public static boolean await(BooleanSupplier condition) {
        return Screens.waitFor(condition) || Screens.waitFor(condition) || Screens.waitFor(condition);
    }

    /** Pulls the list up to its end, as a finger does, once the layout rests: the screen's load-more listener runs. */
    public static void loadMore(SmartRefreshLayout refresh) {
        for (int i = 0; i < 50 && refresh.getState() != RefreshState.None; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        try {
            Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            listener.setAccessible(true);
            ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        List<TextView> texts = toast == null || toast.getView() == null ? new ArrayList<>() : views(toast.getView(), TextView.class);
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0).getText().toString();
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

    private static String ticket(String user, String password) {
        return call("api/app/tickets", "username=" + user + "&password=" + password).getAsString();
    }

    /** The answer's data; POST when body is given (JSON when it starts with "{", else a form); a refusal throws. */
    public static JsonElement call(String path, String body) {
        return call(path, body, null);
    }

    private static JsonElement call(String path, String body, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(NetConstant.BASE_URL + path).openConnection();
            if (cookie != null) {
                c.setRequestProperty("Cookie", "SESSION=" + cookie);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject answer = new JsonParser().parse(s.next()).getAsJsonObject();
                if (!answer.get("success").getAsBoolean()) {
                    throw new IllegalStateException(path + ": " + answer);
                }
                return answer.get("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
