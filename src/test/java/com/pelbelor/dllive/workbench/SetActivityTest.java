/*
 * Checks the settings screen, the about screen and the renewal screen, each built with
 * Robolectric.buildActivity. The settings test seeds a logged-in seller, opens the privacy page,
 * then cancels and confirms log out, checking the stored ticket and the IM login user each time.
 * The other tests check the titles, the version text and that the about row starts AboutActivity.
 */
package com.pelbelor.dllive.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.workbench.view.AboutActivity;
import com.pelbelor.dllive.workbench.view.RenewalLiveAct;
import com.pelbelor.lib_webview.activity.WebViewActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Settings: agreement pages, about with the version, log out after the confirm dialog; the renewal page. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @After
    public void reset() {
        // Runs after each test, since the tests seed a seller and log into IM and must not leave
        // that behind for the next test.
        Seller.reset();
    }

    @Test
    public void agreementsAndLogOutAfterConfirm() {
        // A seeded seller logged into IM, so log out can be checked at the end by the IM login
        // user turning null.
        Seller.seeded().imLogin();
        // An extra stored flag; it must still hold its value after log out, which shows that log
        // out clears the ticket and not every key.
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("设置", title(set, R.id.set_top_bar));
        List<String> texts = Screens.texts(set);
        // The message lists every text found, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.containsAll(List.of("服务协议", "隐私协议", "关于优品在线", "V1.0", "退出登录")));

        // This row opens the privacy agreement page in WebViewActivity.
        set.findViewById(R.id.layout_set_ys_zc).performClick();
        Intent page = shadowOf(set).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(RedirectConstant.URL_H5_USER_PRIVACY, page.getStringExtra("url"));
        assertEquals("隐私协议", page.getStringExtra("act_title"));

        set.findViewById(R.id.tv_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(set).contains("是否退出登录"));
        // The left button cancels: the dialog must close and the stored ticket must stay
        // non-empty.
        dialog.findViewById(R.id.tv_dialog_common_left).performClick();
        assertTrue(!dialog.isShowing() && !SPUtils.getInstance().getString("de_lian_tgt").isEmpty());

        set.findViewById(R.id.tv_logout).performClick();
        // The right button confirms, which must empty the stored ticket.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(SPUtils.getInstance().getString("de_lian_tgt").isEmpty());
        assertEquals("de_lian_agree_zc", SPUtils.getInstance().getString("de_lian_agree_zc"));
        // The IM logout finishes asynchronously, so the test waits for the login user to be gone.
        assertTrue(Screens.waitFor(() -> V2TIMManager.getInstance().getLoginUser() == null));
    }

    @Test
    public void aboutShowsVersionAndRenewalOpens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于优品在线", title(about, R.id.about_top_bar));
        assertTrue(Screens.texts(about).contains("V1.0"));
        RenewalLiveAct renewal = Robolectric.buildActivity(RenewalLiveAct.class).setup().get();
        assertEquals("创建直播", title(renewal, R.id.renewal_top_bar));
    }

    private static String title(Activity activity, int topBar) {
        return ((QMUITopBarLayout) activity.findViewById(topBar)).getTitleView().getText().toString();
    }

    @Test
    public void aboutRowOpensAbout() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.layout_set_about).performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    }
}
