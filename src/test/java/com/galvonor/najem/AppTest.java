package com.galvonor.najem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.Controller.networking.RetrofitClient;
import com.galvonor.najem.model.beans.Login.Login;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.NajemServer;

/**
 * Base of the app's tests: one server stand-in for the run, reset to its seed before each test,
 * with the app's Retrofit client pointed at it before the first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PASSWORD = "secret123";
    protected static NajemServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = NajemServer.start(0);
            RetrofitClient.getClient(server.baseUrl());
        }
        server.reset();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seeded account in on the server and stores it as LoginActivity does. */
    protected static Login signIn(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "auth/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        Login login = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), Login.class);
        PreferencesUtils.setintro("1");
        PreferencesUtils.set("language", "en");
        PreferencesUtils.setUser(login.getData().getUser(), null);
        PreferencesUtils.setUserToken(login.getData().getToken());
        return login;
    }

    protected static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment shown in MainActivity's main_frame, after pending transactions ran. */
    protected static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Asserts the activity started next and opens it with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The rows of a list once it has some, each made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static java.util.List<android.view.View> listRows(androidx.recyclerview.widget.RecyclerView list) {
        await("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        java.util.List<android.view.View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Each row's first text (its name or title), as the list shows it. */
    protected static java.util.List<String> rowNames(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (android.view.View row : listRows(list)) names.add(firstText(row));
        return names;
    }

    /** Clicks the row whose first text is name. */
    protected static void clickRowNamed(androidx.recyclerview.widget.RecyclerView list, String name) {
        for (android.view.View row : listRows(list)) {
            if (name.equals(firstText(row))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rowNames(list));
    }

    /** Runs a click that reloads the list and returns the names shown once the new answer arrived. */
    protected static java.util.List<String> rowNamesAfter(androidx.recyclerview.widget.RecyclerView list, Runnable click) {
        Object before = list.getAdapter();
        click.run();
        await("the list reloaded", () -> list.getAdapter() != before);
        return rowNames(list);
    }

    /** The dialog of that class shown last (a dialog may show its own loading dialog after it). */
    protected static <T extends android.app.Dialog> T shownDialog(Class<T> type) {
        T found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) found = type.cast(d);
        }
        assertNotNull("no " + type.getSimpleName() + " shown", found);
        return found;
    }

    private static String firstText(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
