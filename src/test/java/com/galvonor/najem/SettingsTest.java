/*
 * Walks the settings screen, reached by clicking the profile tab and then the gear icon. The terms
 * and privacy links each open TermsPrivacyActivity and finish the current MainActivity. The
 * language switch stores "ar", changes the default locale and restarts the screen. Logout asks for
 * confirmation. The negative button keeps the session, while the positive one clears the token and
 * user, keeps the language, and opens LoginActivity. Every stage starts a fresh MainActivity,
 * because the previous one finishes.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.TermsPrivacyActivity;
import com.galvonor.najem.view.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** Settings, opened from the own profile: terms and privacy, the language switch, logout. */
public class SettingsTest extends AppTest {

    /**
     * Navigates to settings on the given activity and returns one view from it; a new MainActivity
     * must be passed each time, since the earlier one is finishing.
     */
    private static View settings(MainActivity main, int id) {
        main.findViewById(R.id.profile_tab).performClick();
        shown(main).getView().findViewById(R.id.setting_image).performClick();
        Fragment settings = shown(main);
        assertTrue(settings instanceof SettingsFragment);
        return settings.getView().findViewById(id);
    }

    @Test
    public void termsPrivacyLanguageAndLogout() throws Exception {
        signIn("lina@najem.test");
        // Both links run the same path, each on a fresh activity, because clicking a link finishes
        // the one it was clicked in.
        for (int link : new int[]{R.id.terms_text, R.id.privacy_text}) {
            MainActivity main = openMain();
            settings(main, link).performClick();
            next(main, TermsPrivacyActivity.class);
            assertTrue(main.isFinishing());
        }

        MainActivity main = openMain();
        Switch language = (Switch) settings(main, R.id.Language_switch);
        // The switch starts checked with the label "English", and one click turns it to Arabic.
        assertTrue(language.isChecked());
        assertEquals("English", language.getText().toString());
        language.performClick();
        assertEquals("ar", PreferencesUtils.getUserlanguage());
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("العربيه", language.getText().toString());
        assertTrue("the screen restarts", main.isFinishing());
        next(main, MainActivity.class);

        main = openMain();
        View logout = settings(main, R.id.logout_text);
        logout.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferencesUtils.getUserToken().isEmpty());
        assertFalse(main.isFinishing());
        logout.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferencesUtils.getUserToken());
        assertNull(PreferencesUtils.getUser(main));
        // Logout clears the account but not the chosen language.
        assertEquals("ar", PreferencesUtils.getUserlanguage());
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
