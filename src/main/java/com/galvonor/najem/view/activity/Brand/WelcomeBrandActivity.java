/*
 * Welcome splash for brands that waits SPLASH_TIME_OUT milliseconds and then replaces itself with
 * MainActivity.
 */
package com.galvonor.najem.view.activity.Brand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.view.activity.MainActivity;

public class WelcomeBrandActivity extends AppCompatActivity {
    /**
     * 4000 ms, so the screen shows for four seconds. It is public and not final, so other code can
     * change the delay before initial runs.
     */
    public static int SPLASH_TIME_OUT=4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_brand);
        initial();
    }

    /**
     * Opens MainActivity after SPLASH_TIME_OUT and finishes this screen.
     */
    public void initial(){
        // The no-argument Handler posts to the looper of the calling thread, which here is the
        // main thread in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent homeIntent = new Intent(WelcomeBrandActivity.this, MainActivity.class);
                startActivity(homeIntent);
                finish();
            }
        }, SPLASH_TIME_OUT);

    }
}
