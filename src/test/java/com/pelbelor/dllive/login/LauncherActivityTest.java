/*
 * Checks the first-start flow of LauncherActivity with Robolectric, using the shared preferences
 * as the only state that survives between screens. The key "de_lian_agree_zc" holds the consent,
 * and "de_lian_tgt" holds the ticket. setUp empties both so that each test starts as a first
 * launch. The third test seeds both keys before building the activity. Screens started by clicks
 * or by onCreate are read back through next().
 */
package com.pelbelor.dllive.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.base.HomeActivity;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.lib_webview.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** First start: the consent dialog and its links, decline ends the app, accept routes to login or home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        // Without this clear, a consent stored by the accept test could stop the dialog from
        // appearing in a later test.
        SPUtils.getInstance().clear();
    }

    @Test
    public void consentDialogShowsUntilAcceptedAndDeclineEndsTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        List<String> texts = Screens.texts(launcher);
        // The collected texts are the failure message, so a missing label shows what the screen
        // did contain.
        assertTrue(texts.toString(), texts.containsAll(List.of("《用户协议》", "《隐私协议》", "不同意", "同意")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button of the latest dialog declines. The launcher must then finish, and
        // nothing may be stored.
        dialog.findViewById(R.id.tv_dialog_register_left).performClick();
        // Runs the work posted by the click before isFinishing and the preference are read.
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        // SPUtils' getString returns an empty string for a missing key, so isEmpty shows that
        // decline wrote no consent.
        assertTrue(SPUtils.getInstance().getString("de_lian_agree_zc").isEmpty());
    }

    @Test
    public void agreementLinkOpensItsPageAndAcceptOpensLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_dialog_register_user_xy).performClick();
        // The link starts its page while the dialog stays open, so the same dialog is still there
        // for the accept click below.
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(RedirectConstant.URL_H5_USER_AGREEMENT, page.getStringExtra("url"));

        dialog.findViewById(R.id.tv_dialog_register_right).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Accept stores the key's own name as its value, the same value the third test seeds.
        assertEquals("de_lian_agree_zc", SPUtils.getInstance().getString("de_lian_agree_zc"));
    }

    @Test
    public void storedConsentAndTicketGoStraightHome() {
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        SPUtils.getInstance().put("de_lian_tgt", "TGT-stored");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        // With consent already stored, no dialog is built at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(launcher.isFinishing());
    }

    /**
     * Drains the main looper so that posted starts have happened, then pops the oldest started
     * intent. When nothing started it returns null, and the caller's getComponent then fails.
     */
    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
