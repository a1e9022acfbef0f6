/*
 * Covers the talent and brand lists, their filter dialogs, search, and the dialog that turns a
 * plain user account away from those tabs. tab() signs in, builds main and taps a bottom-bar tab.
 * pick() opens a filter dialog, taps a row and waits for the list's adapter to be replaced.
 * search() goes through the search screen. Every filter dialog lists its rows under the id
 * country_select_recycler, so one helper serves type, category and country.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.view.Dialog.CategoryDialog;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.Dialog.PermissionUserDialog;
import com.galvonor.najem.view.Dialog.TypeDialog;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.HomeFragment;
import com.galvonor.najem.view.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Talents and brands with their filter dialogs, search, and the user account's dialog. */
public class ListsTest extends AppTest {

    @Test
    public void talentsFilterByTypeCategoryAndCountry() throws Exception {
        MainActivity main = tab("petra@najem.test", R.id.talent_tab);
        RecyclerView talents = main.findViewById(R.id.talent_Recycler);
        assertEquals(List.of("Lina Haddad", "Omar Khalil", "Sara Nasser", "Yousef Ali"), rowNames(talents));
        // A brand account may browse talents, so no permission dialog appears.
        assertTrue("no permission dialog for a brand", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof PermissionUserDialog));

        // Each pick replaces the list with a fresh server answer rather than narrowing the current
        // one. Jordan, picked after Music, returns two talents, neither of which was in the Music
        // result.
        assertEquals(List.of("Yousef Ali"), pick(main, talents, R.id.typetext, TypeDialog.class, "Dancer"));
        assertEquals(List.of("Omar Khalil"), pick(main, talents, R.id.categorytext, CategoryDialog.class, "Music"));
        assertEquals(List.of("Lina Haddad", "Yousef Ali"), pick(main, talents, R.id.countrytext, CountryDialog.class, "Jordan"));
    }

    @Test
    public void brandsFilterByCountry() throws Exception {
        MainActivity main = tab("lina@najem.test", R.id.brand_tab);
        RecyclerView brands = main.findViewById(R.id.Brand_Recycler);
        assertEquals(List.of("Sahara Fashion", "Petra Media"), rowNames(brands));
        assertEquals(List.of("Petra Media"), pick(main, brands, R.id.country_brand_text, CountryDialog.class, "Jordan"));
    }

    /** Opens the filter's dialog, taps its row and returns the list's rows after the answer. */
    private static List<String> pick(MainActivity main, RecyclerView list, int filter, Class<? extends android.app.Dialog> type, String row) {
        main.findViewById(filter).performClick();
        android.app.Dialog dialog = shownDialog(type);
        List<String> shown = rowNamesAfter(list, () -> clickRowNamed(dialog.findViewById(R.id.country_select_recycler), row));
        // Tapping a row also closes the dialog.
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void searchFromTalentsBrandsAndOpportunities() throws Exception {
        MainActivity main = tab("petra@najem.test", R.id.talent_tab);
        // Each tab has its own search icon id, but all of them open SearchFragment with the same
        // field and result list.
        assertEquals(List.of("Omar Khalil"), search(main, R.id.search_imagetalent, "om"));
        main.findViewById(R.id.brand_tab).performClick();
        assertEquals(List.of("Sahara Fashion"), search(main, R.id.Search_image, "sahara"));
        main.findViewById(R.id.opportunity_tab).performClick();
        assertEquals(List.of("Autumn collection shoot"), search(main, R.id.search_imageopp, "shoot"));
    }

    /** Taps the screen's search icon, types the words, presses Done and returns the results. */
    private static List<String> search(MainActivity main, int icon, String words) {
        // Runs the tab's pending transaction first, so its search icon is on screen to click.
        shown(main);
        main.findViewById(icon).performClick();
        assertTrue(shown(main) instanceof SearchFragment);
        EditText field = main.findViewById(R.id.searchfeild_edittext);
        field.setText(words);
        // The search is sent on the keyboard's Done action, not while typing.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return rowNames(main.findViewById(R.id.searchrecycler_Recycler));
    }

    @Test
    public void aUserAccountIsSentHomeFromTalentsAndBrands() throws Exception {
        // A fresh sign-in and activity for each tab keep the two cases apart.
        for (int tab : new int[] {R.id.talent_tab, R.id.brand_tab}) {
            MainActivity main = tab("huda@najem.test", tab);
            PermissionUserDialog dialog = shownDialog(PermissionUserDialog.class);
            assertTrue(dialog.isShowing());
            // Dismissing sends the account back to home and closes the dialog.
            dialog.findViewById(R.id.dismiss_btn).performClick();
            assertTrue(shown(main) instanceof HomeFragment);
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * Signs in before building main, because main starts from the stored account.
     */
    private static MainActivity tab(String email, int tab) throws Exception {
        signIn(email);
        MainActivity main = openMain();
        main.findViewById(tab).performClick();
        shown(main);
        return main;
    }
}
