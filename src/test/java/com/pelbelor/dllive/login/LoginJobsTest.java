/*
 * Runs the login, register, reset, authorize and log-out flows through the real screens and the
 * network layer. Each test starts Backend and clears the preferences, builds the first screen,
 * types into its fields and presses buttons with click(). It then follows the chain of screens:
 * next(Class) takes the next started intent and builds that activity from it, so extras such as
 * "retrieve_code" carry over. Outcomes are read from the ticket stored under "de_lian_tgt", from
 * field errors, from the latest toast and from the next started screen. Anything that waits on a
 * network answer is checked through Screens.waitFor. Accounts made inside a test use freshPhone()
 * so they don't clash with SELLER or with each other.
 */
package com.pelbelor.dllive.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.Backend;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.login.view.AuthorizationActivity;
import com.pelbelor.dllive.login.view.LoginCodeActivity;
import com.pelbelor.dllive.login.view.ResetOrRegisterAct;
import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_network.inter.ApiService;
import com.pelbelor.lib_network.util.NetWorkManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, register, reset the password, authorize and log out against the stub server, screen by
 * screen as the app's routes open them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Kept as a class name string because it is compared with the component names of started
     * intents.
     */
    private static final String HOME = "com.pelbelor.dllive.base.HomeActivity";
    /**
     * The account these tests expect to exist already, with password "abc12345". Its login goes
     * straight to home, while a newly registered account goes to AuthorizationActivity.
     */
    private static final String SELLER = "13800000001";

    @Before
    public void setUp() {
        // Backend is started before any screen is built, and the preferences are cleared so that
        // no ticket or consent carries over from another test.
        Backend.start();
        SPUtils.getInstance().clear();
    }

    @Test
    public void logInStoresTheTicketAndOpensHome() {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), SELLER, "abc12345");
        assertEquals(HOME, nextScreen());
        // Only the prefix is compared, because the ticket value differs from login to login.
        assertTrue(SPUtils.getInstance().getString("de_lian_tgt").startsWith("TGT-"));
    }

    @Test
    public void submitNeedsElevenCharactersAndBothFieldsAndTheEyeShowsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_pass_word);
        View submit = login.findViewById(R.id.bt_submit);
        // Ten digits leave submit not clickable, and the eleventh makes it clickable while the
        // password is still empty.
        account.setText("1380000000");
        assertFalse(submit.isClickable());
        account.setText(SELLER);
        assertTrue(submit.isClickable());

        // With an empty password, the click only sets the error on the password field.
        click(submit);
        assertEquals("密码不能为空！", String.valueOf(password.getError()));
        // performClick runs the listener even when the view is not clickable, so a one-space
        // account still reaches the account check and gets its own error.
        account.setText(" ");
        password.setText("abc12345");
        click(submit);
        assertEquals("请输入账号", String.valueOf(account.getError()));
        // With no loading dialog and no stored ticket, neither failed check sent a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", SPUtils.getInstance().getString("de_lian_tgt"));

        CheckBox eye = login.findViewById(R.id.checkbox_login_eyes);
        // Checking the eye switches the field to the visible-password variation. Unchecking gives
        // back text class plus password variation, the exact value compared below.
        eye.setChecked(true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        eye.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), SELLER, "wrong-pass");
        // The toast carries the server's wrong-password message, and no ticket is stored.
        assertToast("账号或密码错误");
        assertEquals("", SPUtils.getInstance().getString("de_lian_tgt"));
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewAccountLogsIn() {
        // A new number, so registration doesn't meet an account that already exists.
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        ResetOrRegisterAct register = next(ResetOrRegisterAct.class);
        // Registration shows the same consent dialog as the launcher, and its right button
        // accepts.
        assertTrue(Screens.texts(register).containsAll(List.of("《用户协议》", "同意")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_register_right).performClick();

        LoginCodeActivity codeScreen = requestCode(register, phone);
        // The code screen gets the correct code in its intent, so the test can both type it and
        // type a wrong one.
        String code = codeScreen.getIntent().getStringExtra("retrieve_code");
        ((EditText) codeScreen.findViewById(R.id.vcet_1)).setText(code.equals("111111") ? "222222" : "111111");
        assertToast("验证码错误，请重新输入！");
        EditText password = enterCode(codeScreen, code);
        // 21 characters, one over the limit of 20. Submit sets the length error and goes no
        // further, while "newpass123" (10 characters) passes.
        password.setText("abcdefghij0123456789x");
        click(codeScreen.findViewById(R.id.tv_code_pass_submit));
        assertEquals("密码长度应在8到20之间", String.valueOf(password.getError()));
        password.setText("newpass123");
        click(codeScreen.findViewById(R.id.tv_code_pass_submit));
        assertToast("恭喜您注册成功");

        // The success returns to the login screen. A freshly registered account is sent on to
        // AuthorizationActivity, not home.
        logIn(next(LoginActivity.class), phone, "newpass123");
        assertEquals(AuthorizationActivity.class.getName(), nextScreen());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        String phone = freshPhone();
        // The account is made through the API directly, with a password that the reset must
        // replace.
        register(phone, "oldpass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_reset_pass_word));
        ResetOrRegisterAct reset = next(ResetOrRegisterAct.class);
        // The forgotten-password link opens the same screen class, but without the consent dialog.
        assertNull(ShadowDialog.getLatestDialog());

        LoginCodeActivity codeScreen = requestCode(reset, phone);
        enterCode(codeScreen, codeScreen.getIntent().getStringExtra("retrieve_code")).setText("newpass123");
        // The code screen shows the reset heading when it was opened from the forgotten-password
        // link.
        assertTrue(Screens.texts(codeScreen).contains("请设置新的登录密码"));
        click(codeScreen.findViewById(R.id.tv_code_pass_submit));
        assertToast("密码设置成功");

        LoginActivity again = next(LoginActivity.class);
        // The old password must now be rejected. The same login screen is then reused with the new
        // one.
        logIn(again, phone, "oldpass123");
        assertToast("账号或密码错误");
        ((EditText) again.findViewById(R.id.et_pass_word)).setText("newpass123");
        click(again.findViewById(R.id.bt_submit));
        assertEquals(AuthorizationActivity.class.getName(), nextScreen());
    }

    @Test
    public void passwordsTravelInTheFormBodyAndAFailedTicketRequestEndsTheLoading() throws IOException {
        // a server that records each request and refuses the ticket with HTTP 500
        List<String> sent = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is the request URI, a space and the raw body, so the body can be matched
            // at the end of the string.
            sent.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            // Only paths ending in "tickets" get HTTP 500. Every other path gets 200 with the same
            // JSON.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("tickets") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // BASE_URL is a static field, so the old value is kept and put back in finally, otherwise
        // later tests would send to this server.
        String base = NetConstant.BASE_URL;
        NetConstant.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // Opens the code screen directly, once per title, with code 123456 and SELLER already
            // in the intent. This skips the SMS step.
            for (String way : List.of("注册", "忘记密码")) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class)
                        .putExtra("title_act", way).putExtra("retrieve_code", "123456").putExtra("mobile_number", SELLER);
                LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
                enterCode(codeScreen, "123456").setText("newpass123");
                click(codeScreen.findViewById(R.id.tv_code_pass_submit));
            }
            // Both submits must arrive with the fields form-encoded in this order, e.g.
            // "mobileNumber=13800000001&password=newpass123&code=123456".
            assertTrue(Screens.waitFor(() -> sent.size() == 2));
            for (String request : sent) {
                assertTrue(request, request.endsWith(" mobileNumber=" + SELLER + "&password=newpass123&code=123456"));
            }

            // The third request is the ticket request, which gets 500. The test passes once that
            // failure has closed the loading dialog.
            logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), SELLER, "abc12345");
            assertTrue(Screens.waitFor(() -> sent.size() == 3 && !ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            NetConstant.BASE_URL = base;
            // Stops the server with no delay once the checks are done.
            server.stop(0);
        }
    }

    @Test
    public void authorizeOpensHomeAndTheAccountStaysAuthorized() {
        String phone = freshPhone();
        register(phone, "abc12345");
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "abc12345");
        // Authorizing a first-time account leads to home.
        click(next(AuthorizationActivity.class).findViewById(R.id.tv_auth_sum_b));
        assertEquals(HOME, nextScreen());

        // A second login skips AuthorizationActivity, so the authorization stays on the server
        // side.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "abc12345");
        assertEquals(HOME, nextScreen());
    }

    @Test
    public void logOutKeepsOnlyTheConsentOpensLoginAndLogsOutOfIm() {
        ApiService api = NetWorkManager.getInstance().createService(RuntimeEnvironment.getApplication());
        // Logs SELLER in through the API alone: get a ticket, log in with it, then fetch the IM
        // user signature for the IM login below.
        String tgt = api.getTGT(SELLER, "abc12345").toBlocking().first().getData();
        api.login(tgt).toBlocking().first();
        // The callbacks do nothing. The wait on getLoginUser below is what confirms the IM login.
        V2TIMManager.getInstance().login(SELLER, api.requestUserSign().toBlocking().first().getData(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertTrue(Screens.waitFor(() -> SELLER.equals(V2TIMManager.getInstance().getLoginUser())));
        // Stores the ticket and consent as a logged-in app holds them, and opens a screen for
        // logOut to finish.
        SPUtils.getInstance().put("de_lian_tgt", tgt);
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        Activity screen = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();

        // logOut must finish the open screen, start login, clear the ticket, keep the consent and
        // leave IM.
        RequestHelper.logOut();
        assertLoggedOut(screen);
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void rejectedTicketLogsOutWithItsToast() {
        // A ticket the server does not know. Authorizing with it must give the expiry toast and
        // the same log-out as logOut.
        SPUtils.getInstance().put("de_lian_tgt", "TGT-unknown");
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        click(auth.findViewById(R.id.tv_auth_sum_b));
        assertToast("登录过期，请重新登录");
        assertLoggedOut(auth);
    }

    /**
     * Pops the next started intent, so it must run right after the log-out and before any other
     * read of started screens.
     */
    private static void assertLoggedOut(Activity screen) {
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("de_lian_tgt"));
        assertEquals("de_lian_agree_zc", SPUtils.getInstance().getString("de_lian_agree_zc"));
    }

    /**
     * Fills both fields and submits. The caller checks the outcome from the next screen or the
     * toast.
     */
    private static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass_word)).setText(password);
        click(login.findViewById(R.id.bt_submit));
    }

    /** Types the phone number and asks for the code; the code screen carries the code as the SMS did. */
    private static LoginCodeActivity requestCode(ResetOrRegisterAct screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_reset_input_account)).setText(phone);
        click(screen.findViewById(R.id.tv_reg_submit));
        assertToast("验证码发送成功！");
        // The code screen is built from the intent the previous screen started, so it receives the
        // code and the phone number.
        return next(LoginCodeActivity.class);
    }

    /** Enters the code and waits for the password box. */
    private static EditText enterCode(LoginCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.vcet_1)).setText(code);
        // Setting the text alone starts verification, with no click. The test waits for the
        // success toast and then for the password layout to show.
        assertToast("验证通过");
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.layout_login_get_code_set_pass).getVisibility() == View.VISIBLE));
        return screen.findViewById(R.id.et_pass_reset);
    }

    private static void register(String phone, String password) {
        ApiService api = NetWorkManager.getInstance().createService(RuntimeEnvironment.getApplication());
        // The send-code answer's data is the code itself, which requestRegister needs along with
        // the password.
        String code = api.requestSendRegisterCode(phone).toBlocking().first().getData();
        assertTrue(api.requestRegister(phone, password, code).toBlocking().first().isSuccess());
    }

    private static String freshPhone() {
        // "139" plus the last eight digits of nanoTime, zero-padded. For example, nanoTime
        // 123456789012 gives 56789012 and the number 13956789012, eleven digits like SELLER.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    /** Clicks after the screens' 500 ms repeat-click guard has passed. */
    private static void click(View view) {
        try {
            // 550 ms clears the 500 ms guard with 50 ms to spare, even when two clicks come in a
            // row.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set, and the click still happens.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        Screens.waitFor(() -> true);
    }

    private static void assertToast(String text) {
        // The last toast seen is the failure message, so a wrong toast shows its text.
        assertTrue(toast(), Screens.waitFor(() -> text.equals(toast())));
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the toast's view by android.R.id.message, giving null when no toast
        // was shown.
        TextView message = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    private static String nextScreen() {
        return nextIntent().getComponent().getClassName();
    }

    /**
     * Fails unless the next started screen has the given class, then builds it from that intent so
     * its extras reach the new activity.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent started = nextIntent();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static Intent nextIntent() {
        // A one-element array, because the lambda can't assign a local. Every poll pops an intent,
        // and the first non-null one is kept.
        Intent[] started = new Intent[1];
        assertTrue("no screen opened", Screens.waitFor(() ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return started[0];
    }
}
