/*
 * Walks two user journeys under Robolectric against the local stub server, going from the launcher
 * through the consent dialog and login by tapping the same views a person would. setUp starts the
 * server once per run and clears the stored login and the IM session. It also grants camera and
 * audio permission up front. A screen change is followed through tap(), which waits out the
 * repeat-tap guard, waits for a started activity and then builds it with Screens.follow. Waits use
 * Seller.await, which polls the main looper for up to three 20-second rounds before giving up.
 */
package com.pelbelor.dllive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.dllive.base.HomeActivity;
import com.pelbelor.dllive.live.view.CreateLiveActivity;
import com.pelbelor.dllive.login.LauncherActivity;
import com.pelbelor.dllive.login.LoginActivity;
import com.pelbelor.dllive.login.view.AuthorizationActivity;
import com.pelbelor.dllive.login.view.LoginCodeActivity;
import com.pelbelor.dllive.login.view.ResetOrRegisterAct;
import com.pelbelor.dllive.message.view.MsgChatActivity;
import com.pelbelor.dllive.workbench.SetActivity;
import com.pelbelor.lib_webview.activity.WebViewActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs as a new user reaches them: from the launcher, through consent and login, by the screens' own taps. */
@RunWith(RobolectricTestRunner.class)
public class AppJourneyTest {

    @Before
    public void setUp() {
        // A no-op after the first call, and a BindException from another sandbox's server is
        // swallowed, so each test may call it.
        Backend.start();
        // Clears SPUtils and logs the IM client out, since both outlive a single test; otherwise a
        // stored ticket from a previous test would remain.
        Seller.reset();
        // Granted before any screen starts, so the screens of these journeys find both permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        Seller.reset();
    }

    @Test
    public void sellerLogsInAndReachesEachTabsJobThenLogsOut() throws Exception {
        // The nanoTime suffix makes the peer unique to this test, so row() cannot match a
        // conversation left on the server by an earlier run.
        String buyer = "buyer" + System.nanoTime();
        // Sent through the stub server before login, so the conversation already exists when the
        // message tab first loads.
        Seller.imSend(buyer, Seller.NAME, "在吗");
        // The cast checks the destination: this seeded account is expected to land straight on
        // HomeActivity.
        HomeActivity home = (HomeActivity) logIn(consent(), Seller.NAME, "abc12345");
        QMUITabSegment tabs = home.findViewById(R.id.main_tabs);

        tabs.selectTab(0);
        // rows, not the loading view that stands in the list until the first page comes, and laid out
        assertTrue(Seller.await(() -> {
            RecyclerView list = home.findViewById(R.id.recycler_products);
            return list != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                    && !list.hasPendingAdapterUpdates() && list.getChildCount() > 0;
        }));
        RecyclerView products = home.findViewById(R.id.recycler_products);
        // Tapping a product row opens its page in the in-app WebViewActivity.
        assertEquals(WebViewActivity.class, tap(home, products.getChildAt(0)).getClass());

        tabs.selectTab(1);
        assertEquals(CreateLiveActivity.class, tap(home, home.findViewById(R.id.bt_create_live)).getClass());

        tabs.selectTab(2);
        RecyclerView conversations = home.findViewById(R.id.recycler_msg_frag);
        // Rows appear asynchronously as the conversation list loads, so row() is polled until it
        // stops returning null.
        assertTrue(Seller.await(() -> row(conversations, buyer) != null));
        MsgChatActivity chat = (MsgChatActivity) tap(home, row(conversations, buyer));
        // The chat's history arrives after the screen opens, so its visible texts are polled for
        // the message sent above.
        assertTrue(Seller.await(() -> Screens.texts(chat).contains("在吗")));

        tabs.selectTab(3);
        // The first store tab must read like "销售中(3)": a count of at least 1 with no leading zero,
        // so "销售中(0)" or a label without its count keeps the wait going.
        assertTrue(Seller.await(() -> ((QMUITabSegment) home.findViewById(R.id.layout_store_tabSegment)).getTab(0).getText()
                .toString().matches("销售中\\([1-9][0-9]*\\)")));

        tabs.selectTab(4);
        SetActivity set = (SetActivity) tap(home, home.findViewById(R.id.iv_set_workbench_frag));
        // Uses click, not tap, because logout opens a dialog rather than a new screen.
        click(set.findViewById(R.id.tv_logout));
        assertEquals(LoginActivity.class, tap(set, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right)).getClass());
        // SPUtils answers an empty string for a missing key, so this passes whether the ticket was
        // removed or blanked.
        assertTrue(SPUtils.getInstance().getString("de_lian_tgt").isEmpty());
    }

    @Test
    public void newUserRegistersAuthorizesAndReachesHome() throws Exception {
        // Builds an 11-digit number that differs from run to run: nanoTime 123456789012 mod
        // 100000000 gives 56789012, so the phone is 13756789012.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        LoginActivity login = consent();
        ResetOrRegisterAct register = (ResetOrRegisterAct) tap(login, login.findViewById(R.id.tv_register));
        // Clicked directly, without click()'s wait, since only a dialog closes here and no screen
        // is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_register_right).performClick();
        ((EditText) register.findViewById(R.id.et_reset_input_account)).setText(phone);
        Activity codeScreen = tap(register, register.findViewById(R.id.tv_reg_submit));
        // Shows the latest toast text as the failure message, so a refused registration explains
        // itself.
        assertEquals(Seller.toast(), LoginCodeActivity.class, codeScreen.getClass());
        LoginCodeActivity code = (LoginCodeActivity) codeScreen;
        ((EditText) code.findViewById(R.id.vcet_1)).setText(code.getIntent().getStringExtra("retrieve_code"));
        // The password fields appear only after the code is accepted, so the test waits for that
        // layout to become visible before typing.
        assertTrue(Seller.await(() -> code.findViewById(R.id.layout_login_get_code_set_pass).getVisibility() == View.VISIBLE));
        ((EditText) code.findViewById(R.id.et_pass_reset)).setText("abc12345");
        // Submitting the password returns to LoginActivity, where the new account then logs in.
        Activity authorization = logIn((LoginActivity) tap(code, code.findViewById(R.id.tv_code_pass_submit)), phone, "abc12345");
        // Unlike the seeded seller, a new account is sent to authorization before home.
        assertEquals(AuthorizationActivity.class, authorization.getClass());
        assertEquals(HomeActivity.class, tap(authorization, authorization.findViewById(R.id.tv_auth_sum_b)).getClass());
    }

    /** Starts the app afresh and accepts the consent dialog. */
    private static LoginActivity consent() throws Exception {
        // setup() runs the launcher through create, start and resume, which shows the consent
        // dialog that is accepted below.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return (LoginActivity) tap(launcher, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_register_right));
    }

    private static Activity logIn(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass_word)).setText(password);
        return tap(login, login.findViewById(R.id.bt_submit));
    }

    /** Taps the view past the screens' 500 ms repeat-tap guard. */
    private static void click(View view) throws InterruptedException {
        // Waits 550 ms, just over the 500 ms guard, so a tap right after another is not ignored.
        Thread.sleep(550);
        view.performClick();
    }

    /** Taps the view and answers the screen that it opens (or the same one). */
    private static Activity tap(Activity screen, View view) throws Exception {
        click(view);
        // The wait's result is not checked: if nothing starts, this costs up to 60 s (three rounds
        // of 400 × 50 ms) and follow returns the same screen.
        Seller.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.follow(screen);
    }

    /** The conversation row that names the peer. */
    private static View row(RecyclerView list, String peer) {
        // Only laid-out children are scanned, so a row scrolled out of view is not found; the
        // caller's await retries.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView text : Seller.views(list.getChildAt(i), TextView.class)) {
                // contentEquals compares the whole text, so a row whose text merely contains the
                // peer name does not match.
                if (peer.contentEquals(text.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        // Null means not shown yet; the caller polls again rather than failing.
        return null;
    }
}
