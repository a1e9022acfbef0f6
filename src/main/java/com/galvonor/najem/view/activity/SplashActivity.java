/*
 * Shows a splash layout, then after SPLASH_TIME_OUT milliseconds picks the first screen from
 * stored preferences. It opens the sign-up choice when no intro flag is set, login when there is
 * no token, and otherwise the main screen after applying the stored language.
 */
package com.galvonor.najem.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.model.utilits.PreferencesUtils;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    /**
     * 4000 ms, so the choice is made four seconds after onCreate.
     */
    public static int SPLASH_TIME_OUT = 4000;
    PreferencesUtils preferencesUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initial();
    }

    public void initial() {
        preferencesUtils = new PreferencesUtils(this);
        // The Handler is bound to the main thread's looper, so run executes on the UI thread where
        // starting activities is allowed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (preferencesUtils.getintro().equalsIgnoreCase("")||preferencesUtils.getintro().equalsIgnoreCase("-1")) {
                    // First launch stores English as the language before the user picks a path.
                    preferencesUtils.set("language","en");
                    startActivity(new Intent(SplashActivity.this, ChoosingActivity.class));
                    finish();
                } else if (preferencesUtils.getUserToken().equalsIgnoreCase("-1")||preferencesUtils.getUserToken().equalsIgnoreCase("")) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                } else if (!preferencesUtils.getUserToken().equalsIgnoreCase("-1")||!preferencesUtils.getUserToken().equalsIgnoreCase("")) {
                    switchLocal(SplashActivity.this, preferencesUtils.getUserlanguage());
                }
            }
        }, SPLASH_TIME_OUT);
    }
    private void switchLocal(Context context, String lcode) {
        // With no stored language the method returns without starting MainActivity or finishing,
        // so the splash screen stays up.
        if ((lcode.equalsIgnoreCase(""))) {
            return;
        }
        Resources resources = context.getResources();
        Locale locale = new Locale(lcode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is written into the app resources before MainActivity starts, so its strings
        // load in that language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
