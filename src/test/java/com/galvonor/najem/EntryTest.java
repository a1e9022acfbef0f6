/*
 * Tests the entry screens one activity at a time: each activity is built alone with Robolectric,
 * and started intents are followed by hand with next(). click returns its own activity, so a chain
 * such as next(click(open(X), id), Y) reads as "tap, then expect Y". The login tests use seeded
 * accounts whose status decides the screen reached after login. They rely on await() to run the
 * main looper until the server's answer becomes a started activity, a toast or a closed loading
 * dialog.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.ChoosingActivity;
import com.galvonor.najem.view.activity.ForgetpasswordActivity;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.TermsPrivacyActivity;
import com.galvonor.najem.view.activity.Brand.BrandRegisterActivity;
import com.galvonor.najem.view.activity.Brand.SignupBrandActivity;
import com.galvonor.najem.view.activity.User.User_SignupActivity;
import com.galvonor.najem.view.activity.talent.ApproveTalentActivity;
import com.galvonor.najem.view.activity.talent.RejectTalentActivity;
import com.galvonor.najem.view.activity.talent.SignupTalentActivity;
import com.galvonor.najem.view.activity.talent.TalentRegisterActivity;
import com.galvonor.najem.view.activity.talent.WaitingTalentActivity;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** Choosing an account kind, logging in, forgotten password, terms, status screens. */
public class EntryTest extends AppTest {

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are ready.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Returns the activity it was given, so a click can sit inside open() and next() calls.
     */
    private static <T extends Activity> T click(T activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAccountKindOpensItsSignUpAndSetsTheIntroFlag() {
        TalentRegisterActivity talent = next(click(open(ChoosingActivity.class), R.id.talent_btn), TalentRegisterActivity.class);
        next(click(talent, R.id.star_talent_btn), SignupTalentActivity.class);
        // The start button on each register screen is what sets the intro flag.
        assertFalse(PreferencesUtils.getintro().isEmpty());

        // The flag is cleared so the next kind's assertion cannot pass on the value the previous
        // kind left.
        PreferencesUtils.setintro("");
        BrandRegisterActivity brand = next(click(open(ChoosingActivity.class), R.id.brand_btn), BrandRegisterActivity.class);
        next(click(brand, R.id.start_brand_btn), SignupBrandActivity.class);
        assertFalse(PreferencesUtils.getintro().isEmpty());

        PreferencesUtils.setintro("");
        // The user kind has no register screen in between; its button opens sign-up directly.
        next(click(open(ChoosingActivity.class), R.id.User_btn), User_SignupActivity.class);
        assertFalse(PreferencesUtils.getintro().isEmpty());
    }

    /**
     * Fills both fields and taps login without waiting. Callers either check validation at once or
     * await the server's answer themselves.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_login_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_login_edittext)).setText(password);
        return click(login, R.id.login_btn);
    }

    /**
     * Proves that validation stopped the login before any request was made. Only the flagged field
     * holds the error text. No loading dialog was shown, although the request path shows one, as
     * the wrong-password test sees. No screen was started.
     */
    private static void assertFlagged(LoginActivity login, int flagged, String error, int clean) {
        assertEquals(error, String.valueOf(((EditText) login.findViewById(flagged)).getError()));
        assertNull(((EditText) login.findViewById(clean)).getError());
        assertNull("no request was sent", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Each case sends one fault. With both fields empty, only email is flagged and password stays
     * clean. This shows validation stops at the first failed field, and email is checked first.
     */
    @Test
    public void loginFlagsEmptyEmailThenEmptyPasswordThenMalformedEmail() {
        int email = R.id.email_login_edittext, password = R.id.password_login_edittext;
        assertFlagged(logIn("", ""), email, "Required", password);
        assertFlagged(logIn("lina@najem.test", ""), password, "Required", email);
        assertFlagged(logIn("lina.najem.test", PASSWORD), email, "please enter email", password);
    }

    /**
     * Peeking leaves the started intent queued for next(), which then takes it. The finishing
     * check means login is not left behind the new screen.
     */
    private static <T extends Activity> T loggedInAs(String email, Class<T> expected) {
        LoginActivity login = logIn(email, PASSWORD);
        await("login of " + email, () -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        return next(login, expected);
    }

    /** Login's routing by status and the status screens, as a person reaches them. */
    @Test
    public void loginStoresTheAccountAndOpensTheScreenOfItsStatus() {
        // An approved account reaches main, and its user and token are saved.
        loggedInAs("lina@najem.test", MainActivity.class);
        assertEquals("lina@najem.test", PreferencesUtils.getUser(null).getEmail());
        assertFalse(PreferencesUtils.getUserToken().isEmpty());

        // A pending talent gets the waiting screen, and the account is still stored as the current
        // user.
        WaitingTalentActivity waiting = loggedInAs("sara@najem.test", WaitingTalentActivity.class);
        assertTrue(text(waiting, R.id.waiting_status_text).contains("waiting for approval"));
        assertEquals("sara@najem.test", PreferencesUtils.getUser(null).getEmail());

        RejectTalentActivity reject = loggedInAs("yousef@najem.test", RejectTalentActivity.class);
        assertTrue(text(reject, R.id.reject_status_text).contains("rejected"));

        // An approved talent stops at its status screen first; only its continue button leads on
        // to main.
        ApproveTalentActivity approve = loggedInAs("omar@najem.test", ApproveTalentActivity.class);
        assertTrue(text(approve, R.id.approve_status_text).contains("approved"));
        next(click(approve, R.id.approve_continue_btn), MainActivity.class);
    }

    /** A device that OneSignal has not yet given a user id still logs in. */
    @Test
    public void loginBeforeOneSignalAssignsAUserId() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Reflection sets OneSignal's static deviceState to one built from a null user id. This
        // reproduces a device that is not yet registered, and the login must still reach main.
        Constructor<OneSignal.OSDeviceState> unassigned = OneSignal.OSDeviceState.class.getDeclaredConstructor(String.class);
        unassigned.setAccessible(true);
        Field state = OneSignal.class.getDeclaredField("deviceState");
        state.setAccessible(true);
        state.set(null, unassigned.newInstance((String) null));
        ((EditText) login.findViewById(R.id.email_login_edittext)).setText("lina@najem.test");
        ((EditText) login.findViewById(R.id.password_login_edittext)).setText(PASSWORD);
        click(login, R.id.login_btn);
        await("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void wrongPasswordOpensNothingAndToastsTheServersMessage() {
        LoginActivity login = logIn("lina@najem.test", "wrong-password");
        // The loading dialog is up straight after the tap, before any answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refused login leaves the token empty, so a later launch would not skip login.
        assertEquals("", PreferencesUtils.getUserToken());
    }

    @Test
    public void loginLinksOpenForgottenPasswordTermsAndSignUp() {
        // Each link gets a fresh login screen, because next() consumes the intent it checks.
        next(click(open(LoginActivity.class), R.id.forgetpass_textview), ForgetpasswordActivity.class);
        next(click(open(LoginActivity.class), R.id.temrs_textview), TermsPrivacyActivity.class);
        next(click(open(LoginActivity.class), R.id.signup_textview), ChoosingActivity.class);
    }

    /**
     * Waits for the loading dialog to close rather than for a toast, because a known email
     * produces no toast at all.
     */
    private static ForgetpasswordActivity sendForgotten(String email) {
        ForgetpasswordActivity forget = open(ForgetpasswordActivity.class);
        ((EditText) forget.findViewById(R.id.email_forgetpass_edittext)).setText(email);
        click(forget, R.id.forgetpass_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await("verifyEmail's answer", () -> !loading.isShowing());
        return forget;
    }

    /** Forgotten password: a known email is accepted quietly (the loader goes, the screen stays); an unknown one is toasted. */
    @Test
    public void forgottenPasswordSendsTheEmailToVerifyEmail() {
        // Toasts persist for the whole test, so the quiet case runs first, while no toast exists
        // yet.
        ForgetpasswordActivity forget = sendForgotten("huda@najem.test");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertNull(shadowOf(forget).getNextStartedActivity());

        sendForgotten("nobody@najem.test");
        assertEquals("No account uses the email nobody@najem.test.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsShowThePolicyAsTextAndBackReturnsToLogin() {
        TermsPrivacyActivity terms = next(click(open(LoginActivity.class), R.id.temrs_textview), TermsPrivacyActivity.class);
        // The policy loads from the server after the screen opens, so the text is awaited.
        await("the policy", () -> text(terms, R.id.view_privacy_text).length() > 0);
        String policy = text(terms, R.id.view_privacy_text);
        assertTrue(policy, policy.startsWith("Privacy Policy") && policy.contains("We do not sell your data."));
        // The server sends the policy as markup. It must show rendered, with no tags and no
        // escaped angle brackets left.
        assertFalse(policy, policy.contains("<") || policy.contains("&lt;") || policy.contains("&gt;"));
        // Back does not simply pop the screen. It starts login by an intent and finishes the terms
        // screen.
        terms.onBackPressed();
        next(terms, LoginActivity.class);
        assertTrue(terms.isFinishing());
    }
}
