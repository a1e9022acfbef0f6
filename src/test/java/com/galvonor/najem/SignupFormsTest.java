/*
 * Checks the sign-up forms' validation and one full user sign-up against the test server. open()
 * builds an activity and records the form, its send button and the fields to watch. flags() clears
 * all errors, presses send, and asserts that exactly the listed fields show the given error, that
 * no loading dialog is up and that no activity started. Each test fills the field just flagged and
 * calls flags() again, proving the checks stop at the first failing field in a fixed order.
 * refused() sends a completed second step whose email already exists and expects the server's
 * message as a toast.
 */
package com.galvonor.najem;

import static com.galvonor.najem.SignupTest.awaitStart;
import static com.galvonor.najem.SignupTest.click;
import static com.galvonor.najem.SignupTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.Brand.SignupBrandActivity;
import com.galvonor.najem.view.activity.Brand.SignupBrandInfoActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.User.User_SignupActivity;
import com.galvonor.najem.view.activity.talent.SignupSecondTalentActivity;
import com.galvonor.najem.view.activity.talent.SignupTalentActivity;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The sign-up forms' checks, in order, each on its own field; user sign-up; server refusals. */
public class SignupFormsTest extends AppTest {
    /**
     * Set by open(); fields only grows, but JUnit 4 builds a new instance for each test, so each
     * test starts with an empty list.
     */
    private Activity form;
    private int button;
    private final List<TextView> fields = new ArrayList<>();

    private <T extends Activity> T open(Class<T> kind, Intent intent, int button, int... ids) {
        T activity = Robolectric.buildActivity(kind, intent).setup().get();
        form = activity;
        this.button = button;
        for (int id : ids) fields.add(activity.findViewById(id));
        return activity;
    }

    /** Sends the form: only the flagged fields show the error; nothing is sent and nothing opens. */
    private void flags(int error, int... flagged) {
        // Errors are cleared first, so an error left from the previous send cannot pass as a new
        // one.
        fields.forEach(f -> f.setError(null));
        click(form, button);
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView f : fields) {
            boolean expected = false;
            // A field is expected to show the error only when its id is among the flagged ones;
            // every other field must have none.
            for (int id : flagged) expected |= f.getId() == id;
            // The field's resource entry name labels the assertion, so a failure shows which field
            // was wrong.
            String name = form.getResources().getResourceEntryName(f.getId());
            assertEquals(name, expected ? form.getString(error) : null, f.getError() == null ? null : f.getError().toString());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // A showing LoadingDialog would mean the form passed its checks and sent a request.
        assertFalse("request sent", latest instanceof LoadingDialog && latest.isShowing());
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    /** The server refuses the taken email: its message is toasted, nothing opens or is stored. */
    private void refused() {
        click(form, button);
        // Waits for any toast, then requires the server's exact message.
        await("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());
        // An empty token shows that nothing was stored on refusal.
        assertEquals("", PreferencesUtils.getUserToken());
    }

    @Test
    public void userSignUpChecksEveryFieldInOrderThenRegisters() throws Exception {
        // OneSignal's private static deviceState is set to null through reflection before the
        // activity is built.
        Field state = OneSignal.class.getDeclaredField("deviceState");
        state.setAccessible(true);
        state.set(null, null);
        User_SignupActivity a = open(User_SignupActivity.class, null, R.id.signup_user_btn, R.id.Gender_edittext,
                R.id.Birthdate_edittext, R.id.name_user_edittext, R.id.email_user_edittext, R.id.password_edittext,
                R.id.confirmpass_edittext, R.id.country_edittext, R.id.phonenumber_user_edittext);
        flags(R.string.Required, R.id.Gender_edittext);
        type(a, R.id.Gender_edittext, "male");
        flags(R.string.Required, R.id.Birthdate_edittext);
        type(a, R.id.Birthdate_edittext, "1990-1-2");
        flags(R.string.Required, R.id.name_user_edittext);
        type(a, R.id.name_user_edittext, "Karim Nasser");
        flags(R.string.Required, R.id.email_user_edittext);
        type(a, R.id.email_user_edittext, "karim@najem.test");
        flags(R.string.Required, R.id.password_edittext);
        type(a, R.id.password_edittext, PASSWORD);
        flags(R.string.Required, R.id.confirmpass_edittext);
        // A confirmation that differs ("secret124" against PASSWORD) is reported with notmatch
        // only after the Required check passes.
        type(a, R.id.confirmpass_edittext, "secret124");
        flags(R.string.notmatch, R.id.confirmpass_edittext);
        type(a, R.id.confirmpass_edittext, PASSWORD);
        flags(R.string.Required, R.id.country_edittext);
        type(a, R.id.country_edittext, "Jordan");
        flags(R.string.Required, R.id.phonenumber_user_edittext);
        type(a, R.id.phonenumber_user_edittext, "0791111111");

        click(a, R.id.signup_user_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The loading dialog's base context is this activity itself.
        assertSame(a, ((ContextWrapper) loading.getContext()).getBaseContext());
        awaitStart(a);
        assertFalse(loading.isShowing());
        // The registered user and a non-empty token are stored locally once the next screen has
        // started.
        assertEquals("karim@najem.test", PreferencesUtils.getUser(null).getEmail());
        assertFalse(PreferencesUtils.getUserToken().isEmpty());
        next(a, MainActivity.class);
        // Signing in again as the new account proves the server stored it with account type
        // "user".
        assertEquals("user", signIn("karim@najem.test").getData().getUser().getTypeAccount());
    }

    @Test
    public void talentFirstStepChecksInOrder() {
        SignupTalentActivity a = open(SignupTalentActivity.class, null, R.id.signup_talent_btn, R.id.email_edittext,
                R.id.password_edittext, R.id.confirmpass_edittext, R.id.phonenumber_edittext, R.id.country_talent_textview);
        flags(R.string.Required, R.id.email_edittext);
        type(a, R.id.email_edittext, "new@najem.test");
        flags(R.string.Required, R.id.password_edittext);
        type(a, R.id.password_edittext, PASSWORD);
        flags(R.string.Required, R.id.confirmpass_edittext);
        type(a, R.id.confirmpass_edittext, "secret124");
        // The talent form reports a mismatched confirmation with DoesntMatch, a different string
        // resource from the user and brand forms.
        flags(R.string.DoesntMatch, R.id.confirmpass_edittext);
        type(a, R.id.confirmpass_edittext, PASSWORD);
        // The talent first step ends at the country check; the form is never sent.
        flags(R.string.Required, R.id.country_talent_textview);
    }

    @Test
    public void talentSecondStepChecksInOrderAndShowsTheServersRefusal() {
        // The first step's values arrive as extras; the email belongs to a seeded account, so the
        // final send is refused.
        Intent firstStep = new Intent().putExtra("email", "lina@najem.test").putExtra("password", PASSWORD)
                .putExtra("confpass", PASSWORD).putExtra("phonenum", "0790000000").putExtra("countryid", "1");
        SignupSecondTalentActivity a = open(SignupSecondTalentActivity.class, firstStep, R.id.talent_sign_btn,
                R.id.gender_edittext, R.id.barthdate_edittext, R.id.name_talent_edit, R.id.instgramhandle_edit,
                R.id.facebookhandle_edit);
        flags(R.string.Required, R.id.gender_edittext);
        type(a, R.id.gender_edittext, "female");
        flags(R.string.Required, R.id.barthdate_edittext);
        type(a, R.id.barthdate_edittext, "2000-5-15");
        flags(R.string.Required, R.id.name_talent_edit);
        type(a, R.id.name_talent_edit, "Lina");
        // Atleastone flags both handle fields at once, and filling only the Facebook handle
        // satisfies it.
        flags(R.string.Atleastone, R.id.instgramhandle_edit, R.id.facebookhandle_edit);
        type(a, R.id.facebookhandle_edit, "lina");
        refused();
    }

    @Test
    public void brandFirstStepChecksInOrder() {
        SignupBrandActivity a = open(SignupBrandActivity.class, null, R.id.signup_brand_btn, R.id.email_brand_edittext,
                R.id.password_brand_edittext, R.id.confpassword_brand_edittext, R.id.phonenum_edittext, R.id.country_brandcountry);
        flags(R.string.Required, R.id.email_brand_edittext);
        type(a, R.id.email_brand_edittext, "new@najem.test");
        flags(R.string.Required, R.id.password_brand_edittext);
        type(a, R.id.password_brand_edittext, PASSWORD);
        // The brand form has no Required check on the confirmation: left empty against a filled
        // password, it fails with notmatch straight away.
        flags(R.string.notmatch, R.id.confpassword_brand_edittext);
        type(a, R.id.confpassword_brand_edittext, PASSWORD);
        flags(R.string.Required, R.id.country_brandcountry);
    }

    @Test
    public void brandInfoChecksInOrderAndShowsTheServersRefusal() throws Exception {
        Intent firstStep = new Intent().putExtra("email", "sahara@najem.test").putExtra("password", PASSWORD)
                .putExtra("confirmpass", PASSWORD).putExtra("phone", "0790000000").putExtra("countrybrandid", "1");
        SignupBrandInfoActivity a = open(SignupBrandInfoActivity.class, firstStep, R.id.next_brand_btn, R.id.name_brand,
                R.id.industry_brand, R.id.instgram_brand, R.id.website_brand, R.id.facebook_brand);
        flags(R.string.Required, R.id.name_brand);
        type(a, R.id.name_brand, "Sahara Two");
        flags(R.string.Required, R.id.industry_brand);
        type(a, R.id.industry_brand, "Fashion");
        // Either handle will do, and the logo may be left out.
        flags(R.string.Atleastone, R.id.instgram_brand, R.id.facebook_brand);
        type(a, R.id.facebook_brand, "sahara2");
        refused();
    }
}
