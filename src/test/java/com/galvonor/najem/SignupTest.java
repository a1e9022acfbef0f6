/*
 * Drives the talent and brand sign-up screens under Robolectric by typing into fields and clicking
 * views by id, then follows each started activity into the next screen. After each step it checks
 * the result in two places: the account stored in preferences, and the server's own lists and
 * files fetched over HTTP. pickCountry and pickLogo stand in for a person using the country dialog
 * and the gallery. pageView and subscribeOnPage lay out the package pager and subscribe from one
 * page. The tests share the server and PreferencesUtils state, so they depend on the seed data,
 * such as a "Saudi Arabia" country and the sahara account.
 */
package com.galvonor.najem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.najem.model.beans.Packages.Datum;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.activity.Brand.PackageBrandActivity;
import com.galvonor.najem.view.activity.Brand.SignupBrandActivity;
import com.galvonor.najem.view.activity.Brand.SignupBrandInfoActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.talent.CategoryTalentActivity;
import com.galvonor.najem.view.activity.talent.SignupSecondTalentActivity;
import com.galvonor.najem.view.activity.talent.SignupTalentActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Talent and brand sign-up as a person goes through them, and the package pages. */
public class SignupTest extends AppTest {
    /**
     * These bytes are written out as the picked logo and later compared byte for byte with what
     * the server returns at the brand's logo URL, so the upload must arrive unchanged.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * findViewById gives null for an id not in the layout, which makes the cast and setText fail
     * with a NullPointerException; a view that is not a TextView throws ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the screen the activity starts next. */
    static void awaitStart(Activity a) {
        // peekNextStartedActivity leaves the intent queued, so a later next(...) or
        // getNextStartedActivity call can still take the same intent.
        await("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Picks the logo as the gallery would (storage access granted): a file:// Uri of a small PNG. */
    static void pickLogo(Activity a) throws Exception {
        // The permission is granted first so that a storage check on the click path passes and the
        // picker is started.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.upload_brand_textview);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Robolectric keeps the for-result starts and the plain starts in separate queues, so both
        // reads see this same picker start.
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivity().getAction());
        File png = File.createTempFile("logo", ".png");
        png.deleteOnExit();
        Files.write(png.toPath(), PNG);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /**
     * Reads the whole response; an HTTP error status makes openStream throw an IOException.
     */
    static byte[] fetch(String url) throws Exception {
        try (var in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens the country dialog from its field, waits for the server's rows and clicks one. */
    private static void pickCountry(Activity a, int field, String name) {
        click(a, field);
        // get() throws NoSuchElementException if clicking the field did not show a CountryDialog.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CountryDialog).findFirst().get();
        RecyclerView list = dialog.findViewById(R.id.country_select_recycler);
        // The rows arrive from the server asynchronously, so the adapter may be null or empty
        // right after the click.
        await("countries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Views in a dialog are not laid out here on their own, so the RecyclerView has no child
        // rows until it is measured and laid out. Only rows that fit in the 480x1600 box become
        // children. A name outside it gives indexOf -1, and getChildAt(-1) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        // Each row's root view is read as a TextView.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        list.getChildAt(rows.indexOf(name)).performClick();
        // The click must both close the dialog and copy the chosen name into the field.
        assertFalse(dialog.isShowing());
        assertEquals(name, ((TextView) a.findViewById(field)).getText().toString());
    }

    /** Asserts the stored account is this email with a token, and that it is the server's account in that country. */
    private static String stored(String email, String list, String name) throws Exception {
        assertEquals(email, PreferencesUtils.getUser(null).getEmail());
        assertFalse(PreferencesUtils.getUserToken().isEmpty());
        // The list endpoint is searched within the fixed country. The name is URL-encoded, so
        // "Rana Haddad" is sent as "Rana+Haddad", which the server's URLDecoder turns back into a
        // space.
        var rows = JsonParser.parseString(new String(fetch(server.baseUrl() + list + "?country=Saudi%20Arabia&search="
                + URLEncoder.encode(name, "UTF-8")))).getAsJsonObject().getAsJsonArray("data");
        // The server's search matches by substring, so exactly one row means no second account in
        // that country has a name containing this one, including a duplicate registration.
        assertEquals(1, rows.size());
        // The row is returned as JSON text so the brand test can read its logo URL.
        return rows.get(0).toString();
    }

    @Test
    public void talentSignsUpThenSeesTheCategoryGrid() throws Exception {
        SignupTalentActivity first = Robolectric.buildActivity(SignupTalentActivity.class).setup().get();
        type(first, R.id.email_edittext, "rana@najem.test");
        type(first, R.id.password_edittext, PASSWORD);
        type(first, R.id.confirmpass_edittext, PASSWORD);
        type(first, R.id.phonenumber_edittext, "0790000000");
        pickCountry(first, R.id.country_talent_textview, "Saudi Arabia");
        click(first, R.id.signup_talent_btn);

        SignupSecondTalentActivity second = next(first, SignupSecondTalentActivity.class);
        type(second, R.id.gender_edittext, "female");
        click(second, R.id.barthdate_edittext);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; the field shows month + 1 unpadded, hence
        // "2000-5-15".
        picker.updateDate(2000, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted to the main looper, so the field is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-5-15", ((TextView) second.findViewById(R.id.barthdate_edittext)).getText().toString());
        type(second, R.id.name_talent_edit, "Rana Haddad");
        type(second, R.id.instgramhandle_edit, "@rana");
        click(second, R.id.talent_sign_btn);
        // The next screen starts only once the registration answer has come back, so after this
        // point the stored account can be checked.
        awaitStart(second);
        stored("rana@najem.test", "talent", "Rana Haddad");
        // Signing in again proves that the server kept the password that was typed.
        assertEquals("rana@najem.test", signIn("rana@najem.test").getData().getUser().getEmail());

        CategoryTalentActivity grid = next(second, CategoryTalentActivity.class);
        RecyclerView list = grid.findViewById(R.id.talent_category_recycler);
        await("categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position is bound into a fresh holder of view type 0, so all categories are
            // read whatever the screen size, in adapter order.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.category_name)).getText().toString());
        }
        assertEquals(List.of("Acting", "Modeling", "Music", "Dance", "Photography", "Sports"), names);
        click(grid, R.id.talent_next_btn);
        next(grid, MainActivity.class);
    }

    @Test
    public void brandSignsUpWithLogoAndSubscribesToTheShownPackage() throws Exception {
        SignupBrandActivity first = Robolectric.buildActivity(SignupBrandActivity.class).setup().get();
        type(first, R.id.email_brand_edittext, "nakhla@najem.test");
        type(first, R.id.password_brand_edittext, PASSWORD);
        type(first, R.id.confpassword_brand_edittext, PASSWORD);
        type(first, R.id.phonenum_edittext, "0500000000");
        pickCountry(first, R.id.country_brandcountry, "Saudi Arabia");
        click(first, R.id.signup_brand_btn);

        SignupBrandInfoActivity info = next(first, SignupBrandInfoActivity.class);
        type(info, R.id.name_brand, "Nakhla Dates");
        type(info, R.id.industry_brand, "Food");
        type(info, R.id.instgram_brand, "@nakhla");
        type(info, R.id.website_brand, "https://nakhla.example");
        type(info, R.id.facebook_brand, "nakhla");
        pickLogo(info);
        click(info, R.id.next_brand_btn);
        awaitStart(info);
        String row = stored("nakhla@najem.test", "brand", "Nakhla Dates");
        // The row's logo is an absolute URL, and the server serves the uploaded bytes from it.
        assertArrayEquals(PNG, fetch(JsonParser.parseString(row).getAsJsonObject().get("logo").getAsString()));

        PackageBrandActivity packages = next(info, PackageBrandActivity.class);
        subscribeOnPage(packages, 0, "nakhla@najem.test");
    }

    /** Each of the three pages subscribes to the package it shows. */
    @Test
    public void eachPackagePageSubscribesToThePackageItShows() throws Exception {
        signIn("sahara@najem.test");
        List<String> shown = new ArrayList<>();
        // Each page opens in a new activity. The names are sorted before comparing, so only the
        // set of names is checked (three different packages), not which page shows which.
        for (int page = 0; page < 3; page++) {
            shown.add(subscribeOnPage(Robolectric.buildActivity(PackageBrandActivity.class).setup().get(), page, "sahara@najem.test"));
        }
        assertEquals(List.of("Basic", "Enterprise", "Professional"), shown.stream().sorted().toList());

        // A page left while its request runs takes the answer without a crash.
        ActivityController<PackageBrandActivity> left = Robolectric.buildActivity(PackageBrandActivity.class).setup();
        pageView(left.get(), 0).findViewById(R.id.signup_brand_btn).performClick();
        left.pause().stop().destroy();
        // The stored package answer's message changes to "Subscribed to ..." once the answer is
        // handled, even though its activity has been destroyed.
        await("the answer", () -> PreferencesUtils.getpackage(null).getMessage().startsWith("Subscribed"));
    }

    /**
     * One row per pager page: the name view, the price view and the subscribe button. The third
     * page uses its own ids.
     */
    private static final int[][] PAGE_VIEWS = {
            {R.id.name_package, R.id.package_price, R.id.signup_brand_btn},
            {R.id.name_package_2, R.id.package_price, R.id.signup_brand_btn},
            {R.id.name_pkg_3, R.id.package_price3, R.id.select_package_btn}};

    /** Lays the package pager out on the page and returns that page's view. */
    private static View pageView(FragmentActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.pagerview);
        // The adapter is only set once the packages have loaded.
        await("packages", () -> pager.getAdapter() != null);
        // Passing false for smoothScroll makes the page current at once; measuring and laying out
        // the pager then creates the fragment for that page.
        pager.setCurrentItem(page, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", and the
        // item id is the position here. A page that was not created gives null, and getView fails
        // with a NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerview + ":" + page).getView();
    }

    /** Shows the page, clicks its button: MainActivity opens and the server holds the package shown. */
    private static String subscribeOnPage(FragmentActivity a, int page, String email) {
        View view = pageView(a, page);
        String name = ((TextView) view.findViewById(PAGE_VIEWS[page][0])).getText().toString();
        // The shown name must match a package in the stored list; get() throws otherwise.
        Datum shown = PreferencesUtils.getpackage(null).getData().stream().filter(p -> p.getName().equals(name)).findFirst().get();
        // The page must show the price exactly in its formatted form.
        assertEquals(shown.getPrice().getFormatted(), ((TextView) view.findViewById(PAGE_VIEWS[page][1])).getText().toString());
        view.findViewById(PAGE_VIEWS[page][2]).performClick();
        awaitStart(a);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server records the subscription under the account's email, so a click on the wrong
        // page's package fails here.
        assertEquals(shown.getId(), server.subscribedPackageId(email));
        return name;
    }
}
