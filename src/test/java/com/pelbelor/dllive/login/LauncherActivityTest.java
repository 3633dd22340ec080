package com.pelbelor.dllive.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** First start: the consent dialog, decline ends the app, stored consent skips the dialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void consentDialogShowsUntilAcceptedAndDeclineEndsTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        List<String> texts = Screens.texts(launcher);
        assertTrue(texts.toString(), texts.containsAll(List.of("《用户协议》", "《隐私协议》", "不同意", "同意")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_register_left).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        assertTrue(SPUtils.getInstance().getString("de_lian_agree_zc").isEmpty());
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(launcher.isFinishing());
    }
}
