/*
 * Checks the main screen for each account type: the bottom bar's six tabs, what home lists for
 * talent, brand and user accounts, and the path from "View all" categories into a filtered list.
 * home() and viewAll() each sign in and build a fresh MainActivity. The signed-in account
 * therefore decides what the server returns for home and which list a tapped category opens.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.AllCategoryFragment;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.CoursesFragment;
import com.galvonor.najem.view.fragment.HomeFragment;
import com.galvonor.najem.view.fragment.ProfileFragment;
import com.galvonor.najem.view.fragment.TalentFragment;
import com.galvonor.najem.view.fragment.opportinityFragment;

import org.junit.Test;

import java.util.List;

/** The bottom bar, the home screen and all categories, by account type. */
public class MainScreensTest extends AppTest {

    @Test
    public void bottomBarOpensTheSixScreens() throws Exception {
        signIn("petra@najem.test");
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof HomeFragment);
        // The two arrays pair by index, tab i with screen i. Home comes last, to show that the bar
        // returns to it from another screen.
        int[] tabs = {R.id.talent_tab, R.id.brand_tab, R.id.opportunity_tab, R.id.courses_tab, R.id.profile_tab, R.id.home_tab};
        Class<?>[] screens = {TalentFragment.class, BrandFragment.class, opportinityFragment.class,
                CoursesFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    @Test
    public void homeShowsWhatTheServerHasForEachAccountType() throws Exception {
        // A talent account's home lists recent opportunities and all six categories, and a brand's
        // lists talents.
        MainActivity main = home("lina@najem.test", "Recent opportunities",
                "Brand ambassador video", "Jingle for a radio ad", "Autumn collection shoot", "Lead role in a short film");
        assertEquals(List.of("Acting", "Modeling", "Music", "Dance", "Photography", "Sports"), rowNames(main.findViewById(R.id.category_recycler)));

        main = home("petra@najem.test", "Talents", "Yousef Ali", "Sara Nasser", "Omar Khalil", "Lina Haddad");
        assertEquals(6, rowNames(main.findViewById(R.id.category_recycler)).size());

        main = home("huda@najem.test", "Courses",
                "Voice and Diction", "Personal Branding", "Portrait Photography", "Acting for Camera");
        // A user's home lists courses with an empty category list. The count is read directly
        // because rowNames waits for rows and would time out after await's ten seconds.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.category_recycler)).getAdapter().getItemCount());
    }

    private MainActivity home(String email, String heading, String... rows) throws Exception {
        signIn(email);
        MainActivity main = openMain();
        // rowNames waits for the answer, so the heading and banner count below are read after it
        // has arrived.
        assertEquals(List.of(rows), rowNames(main.findViewById(R.id.brand_recycler)));
        assertEquals(heading, ((TextView) main.findViewById(R.id.brandortalent_text)).getText().toString());
        // Every account type gets three banners in the pager.
        assertEquals("banners", 3, ((ViewPager) main.findViewById(R.id.pagerview)).getAdapter().getCount());
        return main;
    }

    @Test
    public void allCategoriesOpenTheListOfTheOneTapped() throws Exception {
        Fragment list = viewAll("lina@najem.test", "Acting", R.id.opportinity_Recycler,
                "Lead role in a short film", "Brand ambassador video");
        assertEquals(opportinityFragment.class, list.getClass());
        // The category travels in the list fragment's arguments; for a talent, Acting arrives as
        // id "1".
        assertEquals("1", list.getArguments().getString("category_id"));

        list = viewAll("petra@najem.test", "Music", R.id.talent_Recycler, "Omar Khalil");
        assertEquals(TalentFragment.class, list.getClass());
        assertEquals("3", list.getArguments().getString("category_id"));

        list = viewAll("huda@najem.test", "Photography", R.id.courses_Recycler, "Portrait Photography");
        assertEquals(CoursesFragment.class, list.getClass());
        // Courses read the category under the key categoryclassid instead of category_id.
        assertEquals("2", list.getArguments().getString("categoryclassid"));
    }

    /** Home → "View all" → taps the category; returns the list it opened, once it shows these rows. */
    private Fragment viewAll(String email, String category, int listId, String... rows) throws Exception {
        signIn(email);
        MainActivity main = openMain();
        main.findViewById(R.id.viewallcateg_text).performClick();
        assertTrue(shown(main) instanceof AllCategoryFragment);
        RecyclerView categories = main.findViewById(R.id.allcategory_Recycler);
        // A user account sees the course categories, a shorter list than talent and brand accounts
        // get.
        List<String> expected = email.startsWith("huda")
                ? List.of("Acting", "Photography", "Marketing")
                : List.of("Acting", "Modeling", "Music", "Dance", "Photography", "Sports");
        assertEquals(expected, rowNames(categories));
        // The tapped category opens the list that suits the account type, already filtered to that
        // category.
        clickRowNamed(categories, category);
        Fragment list = shown(main);
        assertEquals(List.of(rows), rowNames(main.findViewById(listId)));
        return list;
    }
}
