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
}
