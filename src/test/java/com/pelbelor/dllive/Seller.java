package com.pelbelor.dllive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.NetConstant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A seller of one's own: a freshly registered account whose ticket the app holds, and the H5 pages it submits. */
public final class Seller {
    private static int next = (int) (System.nanoTime() % 90_000_000L);

    public final String ticket;
    public final String storeId;
    public final String cookieId;

    private Seller(String ticket) {
        this.ticket = ticket;
        JsonObject data = call("api/app/login?tgt=" + ticket, null, null).getAsJsonObject("data");
        storeId = data.get("storeId").getAsString();
        cookieId = data.get("cookieId").getAsString();
        SPUtils.getInstance().put("de_lian_tgt", ticket);
    }

    /** The seeded seller 13800000001 (store s1). */
    public static Seller seeded() {
        Backend.start();
        return new Seller(ticket("13800000001", "abc12345"));
    }

    /** A new account with an empty store. */
    public static Seller fresh() {
        Backend.start();
        String mobile = "139" + String.format("%08d", next++ % 100_000_000);
        String code = call("api/register/sendCode", "mobileNumber=" + mobile, null).get("data").getAsString();
        call("api/register/add", "mobileNumber=" + mobile + "&password=abc12345&code=" + code, null);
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

    /** Pulls the list up to its footer, once the layout rests (its finish animation takes the clock on). */
    public static void loadMore(SmartRefreshLayout refresh) {
        for (int i = 0; i < 50 && refresh.getState() != RefreshState.None; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        refresh.autoLoadMore();
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String ticket(String user, String password) {
        return call("api/app/tickets", "username=" + user + "&password=" + password, null).get("data").getAsString();
    }

    private static JsonObject call(String path, String form, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(NetConstant.BASE_URL + path).openConnection();
            if (cookie != null) {
                c.setRequestProperty("Cookie", "SESSION=" + cookie);
            }
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject answer = new JsonParser().parse(s.next()).getAsJsonObject();
                if (!answer.get("success").getAsBoolean()) {
                    throw new IllegalStateException(path + ": " + answer);
                }
                return answer;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
