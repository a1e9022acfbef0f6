/*
 * Walks the courses tab against the seeded server: the full course list, then the list narrowed
 * through the category dialog, then a course's classes, a class's content, and finally a content
 * row that opens a video outside the app. Every level shows in a list with the same id,
 * courses_Recycler, so the list is looked up again after each shown() call. That call runs the
 * pending fragment transaction, and a view found before it could belong to the replaced level.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.view.Dialog.CategoryCourseDialog;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.CoursesFragment;

import org.junit.Test;

import java.util.List;

/** Courses, the category filter, a course's classes and a class's content. */
public class CoursesTest extends AppTest {

    @Test
    public void aCourseLeadsToItsClassesAndTheirContent() throws Exception {
        // signIn stores the user and token in preferences, so it has to run before openMain builds
        // the activity.
        signIn("huda@najem.test");
        MainActivity main = openMain();
        main.findViewById(R.id.courses_tab).performClick();
        shown(main);
        RecyclerView courses = main.findViewById(R.id.courses_Recycler);
        // rowNames waits until the adapter has rows, so this compares all four seeded courses in
        // the server's order.
        assertEquals(List.of("Acting for Camera", "Portrait Photography", "Personal Branding", "Voice and Diction"), rowNames(courses));

        main.findViewById(R.id.categorycoursetext).performClick();
        CategoryCourseDialog dialog = shownDialog(CategoryCourseDialog.class);
        // rowNamesAfter waits for a new adapter rather than for rows, because the unfiltered list
        // already has rows and a row wait would return at once.
        assertEquals(List.of("Acting for Camera", "Voice and Diction"), rowNamesAfter(courses,
                () -> clickRowNamed(dialog.findViewById(R.id.country_select_recycler), "Acting")));
        // Picking a category also closes its dialog.
        assertFalse(dialog.isShowing());

        clickRowNamed(courses, "Acting for Camera");
        assertTrue(shown(main) instanceof CoursesFragment);
        RecyclerView classes = main.findViewById(R.id.courses_Recycler);
        assertEquals(List.of("Reading the script", "On set"), rowNames(classes));
        clickRowNamed(classes, "On set");
        shown(main);
        RecyclerView content = main.findViewById(R.id.courses_Recycler);
        assertEquals(List.of("Hitting your mark"), rowNames(content));
        clickRowNamed(content, "Hitting your mark");
        // The deepest level leaves the app with an ACTION_VIEW intent for the lesson file instead
        // of pushing another list.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl().replace("public/api/", "storage/seed/lesson-3.mp4"), view.getDataString());
    }
}
