/*
 * Checks where SplashActivity sends the app after its delay. First launch goes to
 * ChoosingActivity. A finished intro without a token goes to LoginActivity. A stored token goes to
 * MainActivity, with the saved language applied. Time moves on the paused main looper through
 * idleFor, so each delayed start fires without real waiting.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.ChoosingActivity;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.SplashActivity;
import com.galvonor.najem.view.activity.Brand.WelcomeBrandActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Locale;

/** The splash routes by the intro flag, the token and the saved language. */
public class LaunchTest extends AppTest {

    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After half the splash time, nothing may have started yet; the second half makes the
        // delayed start due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME_OUT / 2));
        assertNull("waits the splash time", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME_OUT / 2));
        return splash;
    }

    @Test
    public void firstLaunchOpensChoosingInEnglish() {
        next(splash(), ChoosingActivity.class);
        // With nothing saved, the splash stores English as the language.
        assertEquals("en", PreferencesUtils.getUserlanguage());
    }

    @Test
    public void introDoneWithoutTokenOpensLogin() {
        PreferencesUtils.setintro("1");
        next(splash(), LoginActivity.class);
    }

    @Test
    public void tokenOpensMainInTheSavedLanguage() throws Exception {
        signIn("lina@najem.test");
        // Set after signIn, which saves "en", so the splash has to pick up this later value.
        PreferencesUtils.set("language", "ar");
        next(splash(), MainActivity.class);
        // The saved language is applied to the default locale, not only kept in preferences.
        assertEquals("ar", Locale.getDefault().getLanguage());
    }

    /** The brand welcome screen moves on to the main screen after its time. */
    @Test
    public void brandWelcomeOpensMainAfterItsTime() throws Exception {
        signIn("sahara@najem.test");
        WelcomeBrandActivity welcome = Robolectric.buildActivity(WelcomeBrandActivity.class).setup().get();
        // The welcome screen has its own delay, separate from the splash's, and one full span of
        // it is enough to start main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeBrandActivity.SPLASH_TIME_OUT));
        next(welcome, MainActivity.class);
    }
}
