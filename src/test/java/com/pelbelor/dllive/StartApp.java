package com.pelbelor.dllive;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.pelbelor.dllive.login.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host here, as a launcher would: the application, then
 * LauncherActivity, against the stub server that the setting "dllive.server" names. With
 * -Dstart.consent=accept it accepts the consent dialog, and with -Dstart.login=account:password it
 * logs in on the login screen. Prints the screen on top with its visible texts and saves
 * target/screens/start.png. Run by the README's start command (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Screens.follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        Dialog consent = ShadowDialog.getLatestDialog();
        if ("accept".equals(System.getProperty("start.consent")) && consent != null && consent.isShowing()) {
            consent.findViewById(R.id.tv_dialog_register_right).performClick();
            screen = Screens.follow(screen);
        }
        String login = System.getProperty("start.login", "");
        if (screen.findViewById(R.id.et_account) != null && login.contains(":")) {
            ((EditText) screen.findViewById(R.id.et_account)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.et_pass_word)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.bt_submit).performClick();
            Screens.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            screen = Screens.follow(screen);
        }
        Screens.waitFor(() -> false);// let the screen's first answers arrive
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + Screens.texts(screen));
        System.out.println("Picture: " + Screens.save(screen, "start").getAbsolutePath());
    }
}
