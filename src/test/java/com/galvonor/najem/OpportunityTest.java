/*
 * Drives the opportunities screen of MainActivity under Robolectric against the test server in
 * three cases: a talent opening an opportunity and toggling interest in it, a brand filling the
 * add form through its pickers and storing it, and a brand sending the form empty. Each test
 * reaches the screen through opportunities(), which signs in by email, opens MainActivity and
 * clicks the opportunity tab. addForm() goes on from there to the add fragment. The list
 * assertions expect four seeded opportunities. A stored submission makes that five, and a refused
 * one leaves four.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.view.Dialog.CategoryDialog;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.Brand.AddOpportunitiesFragment;
import com.galvonor.najem.view.fragment.Brand.OpportunitiesAddSubmitFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Opportunities, interest in one, and a brand adding one. */
public class OpportunityTest extends AppTest {

    @Test
    public void aTalentMarksAndUnmarksInterest() throws Exception {
        MainActivity main = opportunities("lina@najem.test");
        // The add button is hidden for this talent account; the brand account used by addForm()
        // clicks it.
        assertEquals(View.GONE, main.findViewById(R.id.addopp_image).getVisibility());
        RecyclerView list = main.findViewById(R.id.opportinity_Recycler);
        // The four seeded titles in list order; the other tests count rows against this same seed.
        assertEquals(List.of("Lead role in a short film", "Autumn collection shoot", "Jingle for a radio ad",
                "Brand ambassador video"), rowNames(list));
        clickRowNamed(list, "Jingle for a radio ad");
        assertTrue(shown(main) instanceof OpportunitiesAddSubmitFragment);
        TextView button = main.findViewById(R.id.button_submit);
        // The detail fragment fills its text only after loading, so the brand name is awaited
        // before the other fields are read.
        await("the opportunity", () -> text(main, R.id.brand_text).equals("Petra Media"));
        assertEquals("Record a 30-second jingle.", text(main, R.id.description_text));
        // The date line joins the start and end dates with " - ".
        assertEquals("2025-08-20 - 2025-08-21", text(main, R.id.timedate_text));
        assertEquals("Interested", button.getText().toString());
        // Each click flips the button text once the server answers; the second click undoes the
        // first, so the seed is left as it was.
        button.performClick();
        await("interest marked", () -> button.getText().toString().equals("UnInterested"));
        button.performClick();
        await("interest unmarked", () -> button.getText().toString().equals("Interested"));
    }

    @Test
    public void aBrandAddsAnOpportunityThatThenLists() throws Exception {
        MainActivity main = addForm();
        // The category picker built for this form lists the categories.
        CategoryDialog categories = new CategoryDialog(main, (AddOpportunitiesFragment) shown(main), "opporbrand");
        categories.show();
        RecyclerView rows = categories.findViewById(R.id.country_select_recycler);
        await("categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        categories.dismiss();
        ((EditText) main.findViewById(R.id.title_text)).setText("Casting call for a TV ad");
        ((EditText) main.findViewById(R.id.description_text)).setText("A 30-second spot for a bank.");
        ((EditText) main.findViewById(R.id.compensation_text)).setText("800 JOD");
        ((EditText) main.findViewById(R.id.requrmint_text)).setText("Ages 25-40.");
        main.findViewById(R.id.startdate_picker).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2021, 9, 26) is 26 October, shown as "2021-10-26";
        // the form also toasts the same text.
        date.updateDate(2021, 9, 26);
        ok(date);
        assertEquals("2021-10-26", text(main, R.id.startdate_picker));
        assertEquals("2021-10-26", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.enddate_picker).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 10, day 2 gives "2021-11-2": the day is not zero-padded, as both the preview and
        // the stored end_date below show.
        date.updateDate(2021, 10, 2);
        ok(date);
        main.findViewById(R.id.time_picker).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 is shown in 12-hour form with a padded hour, "02:05 PM".
        time.updateTime(14, 5);
        ok(time);
        assertEquals("02:05 PM", text(main, R.id.time_picker));
        main.findViewById(R.id.countrylocation_dialog).performClick();
        clickRowNamed(shownDialog(CountryDialog.class).findViewById(R.id.country_select_recycler), "Jordan");
        assertEquals("Jordan", text(main, R.id.countrylocation_dialog));

        // The next button opens the preview fragment with the typed values; the brand name there
        // comes from the signed-in brand account, not from the form.
        main.findViewById(R.id.next_opp_btn).performClick();
        assertTrue(shown(main) instanceof OpportunitiesAddSubmitFragment);
        assertEquals("Petra Media", text(main, R.id.brand_text));
        assertEquals("A 30-second spot for a bank.", text(main, R.id.description_text));
        assertEquals("2021-10-26 - 2021-11-2", text(main, R.id.timedate_text));
        assertEquals("Jordan", text(main, R.id.location_text));
        assertEquals("800 JOD", text(main, R.id.compensation_text));
        assertEquals("Ages 25-40.", text(main, R.id.requrmint_text));
        TextView submit = main.findViewById(R.id.button_submit);
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        // A stored opportunity hides the submit button, so its visibility is the signal that the
        // server accepted it.
        await("stored", () -> submit.getVisibility() == View.GONE);

        // Returning to the tab reloads the list, where the new opportunity follows the four seeded
        // ones as the fifth row.
        main.findViewById(R.id.opportunity_tab).performClick();
        shown(main);
        RecyclerView list = main.findViewById(R.id.opportinity_Recycler);
        assertEquals(5, rowNames(list).size());
        assertEquals("Casting call for a TV ad", rowNames(list).get(4));
        // The server's record for id 5 is read directly to prove that the dates, time and location
        // were sent as shown. Each field is matched as a raw JSON substring, so the exact key and
        // value formatting matters.
        String stored = new String(new URL(server.baseUrl() + "opportunity/5/show").openStream().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : new String[] {"\"start_date\":\"2021-10-26\"", "\"end_date\":\"2021-11-2\"", "\"time\":\"02:05 PM\"",
                "\"location\":\"Jordan\"", "\"compensation\":\"800 JOD\"", "\"requirements\":\"Ages 25-40.\""}) {
            assertTrue(field + " in " + stored, stored.contains(field));
        }
    }

    @Test
    public void anOpportunityWithoutTitleIsNotStored() throws Exception {
        MainActivity main = addForm();
        main.findViewById(R.id.next_opp_btn).performClick();
        shown(main);
        View submit = main.findViewById(R.id.button_submit);
        submit.performClick();
        // The loading dialog is up while the request runs; once it closes, the server has
        // answered.
        LoadingDialog loading = shownDialog(LoadingDialog.class);
        await("the answer", () -> !loading.isShowing());
        // On a refusal the submit button stays visible, unlike the hiding that follows a store in
        // the test above.
        assertEquals(View.VISIBLE, submit.getVisibility());
        main.findViewById(R.id.opportunity_tab).performClick();
        shown(main);
        assertEquals(4, rowNames(main.findViewById(R.id.opportinity_Recycler)).size());
    }

    /** A brand's way to the form: Opportunities → the add button. */
    private static MainActivity addForm() throws Exception {
        // A brand account, the kind for which the add button is shown.
        MainActivity main = opportunities("petra@najem.test");
        main.findViewById(R.id.addopp_image).performClick();
        assertTrue(shown(main) instanceof AddOpportunitiesFragment);
        return main;
    }

    private static MainActivity opportunities(String email) throws Exception {
        signIn(email);
        MainActivity main = openMain();
        main.findViewById(R.id.opportunity_tab).performClick();
        shown(main);
        return main;
    }

    /**
     * Clicks the dialog's positive button and then runs the main looper, so the picker's callback
     * has written the chosen value before the test reads it.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
