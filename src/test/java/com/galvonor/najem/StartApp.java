/*
 * Starts a local NajemServer on a free port and opens the app's launcher activity from the
 * manifest under Robolectric. It then moves the main looper past the splash delay, opens the
 * activity the splash started, and prints the visible text of that screen. Nothing is asserted;
 * the output goes only to standard out.
 */
package com.galvonor.najem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvonor.najem.Controller.networking.RetrofitClient;
import com.galvonor.najem.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.NajemServer;

/**
 * The app's start (README): the server stand-in first, then the launcher activity from the
 * manifest under Robolectric, as Android starts it; the splash time passes and the screen it
 * lands on is printed. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NajemServer server = NajemServer.start(0);
        // The client is handed the server's URL before any activity is opened.
        RetrofitClient.getClient(server.baseUrl());
        System.out.println("server stand-in: " + server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        // Runs the main-looper tasks that fall due within the splash timeout, so the splash's
        // delayed start of the next activity takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME_OUT));
        Activity landed = open(shadowOf(activity).getNextStartedActivity());
        System.out.println("started " + activity.getClass().getSimpleName() + ", landed on " + landed.getClass().getName());
        print(landed.getWindow().getDecorView());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent's component is not an Activity; an
        // intent without a component fails with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
