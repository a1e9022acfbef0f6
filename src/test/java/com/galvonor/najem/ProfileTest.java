/*
 * Exercises the profile screens against the test server: a talent's own profile with avatar and
 * cover uploads, a brand's own profile beside visited talent and brand profiles, editing About,
 * and portfolio uploads. Navigation goes through tab(), openRow() and openTab(). Each gallery pick
 * the app starts is answered by answer(), which checks the started ACTION_GET_CONTENT intent and
 * returns a cache file holding the PNG bytes. Results are then checked on the server itself.
 * data() fetches a path with a bearer token and returns its "data" member. field() reads one key
 * of it, items() the portfolio array, and bytes() downloads an uploaded file so it can be compared
 * with PNG.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.ProfileFragment;
import com.galvonor.najem.view.fragment.SettingsFragment;
import com.galvonor.najem.view.fragment.Profile.AboutProfileFragment;
import com.galvonor.najem.view.fragment.Profile.CollaborationsProfileFragment;
import com.galvonor.najem.view.fragment.Profile.PortfolioProfileFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The own profile, another's profile, About, Portfolio and Collaborations. */
public class ProfileTest extends AppTest {
    /**
     * The content written into every picked file, whether image or video; each upload is verified
     * by downloading the stored file and comparing it with these bytes. Flag 0 is Base64.DEFAULT.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    @Test
    public void ownProfileShowsTalentAndUploadsPickedAvatarAndCover() throws Exception {
        // The token is kept so the test can query the server's profile and portfolio directly,
        // outside the app.
        String token = signIn("lina@najem.test").getData().getToken();
        MainActivity main = openMain();
        Fragment profile = tab(main, R.id.profile_tab);
        List<String> titles = titles(profile);
        assertEquals("Lina Haddad", ((TextView) profile.getView().findViewById(R.id.name_brand_profile)).getText().toString());
        // A talent's own profile shows five header tabs; the brand and visited profiles in the
        // next test show different sets.
        assertEquals(List.of("About", "Portfolio", "Collaborations", "My opportunities", "Notifications"), titles);
        // The seeded avatar URL is the baseline that the cancelled pick must leave unchanged and
        // the real pick must replace.
        String seedAvatar = field(token, "user/profile", "avatar");
        assertTrue(seedAvatar.endsWith("avatar-lina.png"));

        // A cancelled pick uploads nothing; a picked image becomes the avatar, then the cover.
        pick(main, profile, R.id.profile_image, "image/*", Activity.RESULT_CANCELED, "cancelled.png");
        // With no upload running the dialog is closed, so the unchanged avatar that follows really
        // means nothing was sent.
        await("no upload running", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(seedAvatar, field(token, "user/profile", "avatar"));
        pick(main, profile, R.id.profile_image, "image/*", Activity.RESULT_OK, "avatar.png");
        // The new avatar URL differs from the seed, and its bytes must be the picked file's bytes.
        await("avatar upload", () -> !seedAvatar.equals(field(token, "user/profile", "avatar")));
        assertArrayEquals(PNG, bytes(field(token, "user/profile", "avatar")));
        pick(main, profile, R.id.coverimage, "image/*", Activity.RESULT_OK, "cover.png");
        // The stored cover URL keeps the picked file's name, which is how the test recognises the
        // upload.
        await("cover upload", () -> field(token, "user/profile", "cover_image").contains("cover.png"));
        assertArrayEquals(PNG, bytes(field(token, "user/profile", "cover_image")));
        // The avatar and the cover stay distinct, so the cover pick did not overwrite the avatar.
        assertNotEquals(field(token, "user/profile", "avatar"), field(token, "user/profile", "cover_image"));

        profile.getView().findViewById(R.id.setting_image).performClick();
        assertTrue(shown(main) instanceof SettingsFragment);
    }

    @Test
    public void ownBrandEditsButVisitedTalentAndBrandProfilesDoNot() throws Exception {
        signIn("sahara@najem.test");
        MainActivity main = openMain();
        Fragment own = tab(main, R.id.profile_tab);
        // A brand's own profile has four tabs, with no Collaborations, and its About tab shows the
        // edit icon.
        assertEquals(List.of("About", "Portfolio", "My influencers", "Events"), titles(own));
        assertEquals(View.VISIBLE, edit(openTab(main, own, "About")));

        // Visiting a talent from the talent tab opens a ProfileFragment with Insights in place of
        // the owner-only tabs.
        Fragment talent = openRow(main, tab(main, R.id.talent_tab), R.id.talent_Recycler, "Omar Khalil");
        assertEquals(List.of("About", "Portfolio", "Collaborations", "Insights"), titles(talent));
        Fragment about = openTab(main, talent, "About");
        assertEquals("Singer and songwriter.", text(about, R.id.editaboutprofile));
        // On a visited profile the edit icon is gone, and on Collaborations the add icon is gone
        // too.
        assertEquals(View.GONE, edit(about));
        Fragment collaborations = openTab(main, talent, "Collaborations");
        assertTrue(collaborations instanceof CollaborationsProfileFragment);
        assertEquals(View.GONE, edit(collaborations));
        assertEquals(View.GONE, collaborations.getView().findViewById(R.id.addportfolio_image).getVisibility());

        Fragment brand = openRow(main, tab(main, R.id.brand_tab), R.id.Brand_Recycler, "Petra Media");
        // A visited brand shows three tabs, and its Portfolio has no add icon.
        assertEquals(List.of("About", "Portfolio", "Events"), titles(brand));
        assertEquals(View.GONE, edit(openTab(main, brand, "About")));
        Fragment portfolio = openTab(main, brand, "Portfolio");
        assertTrue(portfolio instanceof PortfolioProfileFragment);
        assertEquals(View.GONE, portfolio.getView().findViewById(R.id.addportfolio_image).getVisibility());
    }

    @Test
    public void ownerEditsAboutAndCollaborations() throws Exception {
        String token = signIn("lina@najem.test").getData().getToken();
        MainActivity main = openMain();
        Fragment profile = tab(main, R.id.profile_tab);
        Fragment collaborations = openTab(main, profile, "Collaborations");
        // On the owner's Collaborations tab both the edit and the add icons are visible, the
        // opposite of the visited case.
        assertEquals(View.VISIBLE, edit(collaborations));
        assertEquals(View.VISIBLE, collaborations.getView().findViewById(R.id.addportfolio_image).getVisibility());

        Fragment about = openTab(main, profile, "About");
        assertTrue(about instanceof AboutProfileFragment);
        assertEquals("Stage and screen actor from Amman.", text(about, R.id.editaboutprofile));
        assertEquals(View.VISIBLE, edit(about));
        View save = about.getView().findViewById(R.id.saveabout_btn);
        // The save button stays hidden until the About text changes; setText alone makes it
        // appear.
        assertEquals(View.GONE, save.getVisibility());
        ((EditText) about.getView().findViewById(R.id.editaboutprofile)).setText("Actor and voice artist.");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Saving is confirmed by reading "about" back from the server rather than from the screen.
        await("about saved", () -> "Actor and voice artist.".equals(field(token, "user/profile", "about")));
    }

    @Test
    public void portfolioListsItemsAndUploadsPickedImageAndVideo() throws Exception {
        String token = signIn("lina@najem.test").getData().getToken();
        MainActivity main = openMain();
        Fragment portfolio = openTab(main, tab(main, R.id.profile_tab), "Portfolio");
        RecyclerView grid = portfolio.getView().findViewById(R.id.portfolio_recycler);
        // The grid gets its adapter only after loading; the seed holds two items.
        await("portfolio grid", () -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        addToPortfolio(main, portfolio, 1, "image/*", "work.png");
        await("image upload", () -> items(token).size() == 3);
        // After the upload the app toasts "Uploaded".
        await("upload answer", () -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        addToPortfolio(main, portfolio, 0, "video/*", "clip.mp4");
        await("video upload", () -> items(token).size() == 4);
        JsonObject image = items(token).get(2).getAsJsonObject(), video = items(token).get(3).getAsJsonObject();
        assertEquals("image", image.get("type").getAsString());
        assertEquals("video", video.get("type").getAsString());
        // Both uploads carry the PNG bytes, because answer() always writes them whatever MIME type
        // was requested.
        assertArrayEquals(PNG, bytes(image.get("file").getAsString()));
        assertArrayEquals(PNG, bytes(video.get("file").getAsString()));

        // A cancelled pick uploads nothing.
        portfolio.getView().findViewById(R.id.addportfolio_image).performClick();
        // Choosing Image and then cancelling the pick must keep the portfolio at four items.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        answer(main, "image/*", Activity.RESULT_CANCELED, "cancelled.png");
        await("no upload running", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, items(token).size());
    }

    // ---- as a person: tabs, rows, the gallery ----

    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shown(main);
    }

    private static List<String> titles(Fragment profile) {
        return rowNames(profile.getView().findViewById(R.id.heder_profile_recycler));
    }

    private static Fragment openRow(MainActivity main, Fragment list, int listId, String name) {
        clickRowNamed(list.getView().findViewById(listId), name);
        Fragment profile = shown(main);
        assertTrue(profile instanceof ProfileFragment);
        return profile;
    }

    private static Fragment openTab(MainActivity main, Fragment profile, String title) {
        clickRowNamed(profile.getView().findViewById(R.id.heder_profile_recycler), title);
        shown(main);
        // Profile tabs render inside the nested frameprofile_profile container, so the tab
        // fragment is looked up there.
        return main.getSupportFragmentManager().findFragmentById(R.id.frameprofile_profile);
    }

    private static int edit(Fragment tab) {
        // Returns VISIBLE for the owner and GONE on a visited profile, as the tests assert.
        return tab.getView().findViewById(R.id.edit_imageprofile).getVisibility();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Clicks the view, checks the gallery pick it starts and answers it with a PNG file. */
    private static void pick(MainActivity main, Fragment fragment, int viewId, String type, int result, String name) throws Exception {
        fragment.getView().findViewById(viewId).performClick();
        answer(main, type, result, name);
    }

    private static void addToPortfolio(MainActivity main, Fragment portfolio, int item, String type, String name) throws Exception {
        portfolio.getView().findViewById(R.id.addportfolio_image).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Image", choice.getListView().getAdapter().getItem(1));
        shadowOf(choice).clickOnItem(item);
        answer(main, type, Activity.RESULT_OK, name);
    }

    private static void answer(MainActivity main, String type, int result, String name) throws Exception {
        // The intent the app started for a result must be a content pick of the expected MIME
        // type.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals(type, started.getType());
        // The file is written into the app's cache under the given name, which is the name the
        // server later keeps in the stored URL.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        // The result is delivered with the file's Uri even for RESULT_CANCELED, so the cancel
        // tests show that the app ignores the data on cancel.
        shadowOf(main).receiveResult(started, result, new Intent().setData(Uri.fromFile(file)));
        shown(main);
    }

    // ---- what the server then holds ----

    private static String get(String url, String token) throws Exception {
        return new String(download(url, token), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String url) throws Exception {
        return download(url, null);
    }

    private static byte[] download(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Accept", "application/json");
        // File downloads pass a null token and get no Authorization header; the JSON paths send
        // the bearer token.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // getInputStream throws on an error status, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonElement data(String token, String path) {
        try {
            return JsonParser.parseString(get(server.baseUrl() + path, token)).getAsJsonObject().get("data");
        } catch (Exception e) {
            // Checked exceptions become AssertionError so data(), and through it field() and
            // items(), can be called inside await lambdas.
            throw new AssertionError(e);
        }
    }

    private static String field(String token, String path, String key) {
        JsonElement value = data(token, path).getAsJsonObject().get(key);
        // A JSON null maps to "", so the equals and contains checks in awaits see a string; a
        // missing key still fails on the null element.
        return value.isJsonNull() ? "" : value.getAsString();
    }

    private static com.google.gson.JsonArray items(String token) {
        return data(token, "user/portfolio").getAsJsonArray();
    }
}
