/*
 * Offers three sign-up paths, talent, brand and ordinary user, each button opening its
 * registration screen and finishing this one so Back does not return here.
 */
package com.galvonor.najem.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.Brand.BrandRegisterActivity;
import com.galvonor.najem.view.activity.User.User_SignupActivity;
import com.galvonor.najem.view.activity.talent.TalentRegisterActivity;

public class ChoosingActivity extends AppCompatActivity {
    Button talent_btn;
    Button brand_btn, User_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosing);
        initial();
    }

    public void initial() {
        talent_btn = findViewById(R.id.talent_btn);
        brand_btn = findViewById(R.id.brand_btn);
        User_btn = findViewById(R.id.User_btn);
        talent_btn.setOnClickListener(v -> {
            startActivity(new Intent(this, TalentRegisterActivity.class));
            finish();
        });
        brand_btn.setOnClickListener(v -> {
            startActivity(new Intent(this, BrandRegisterActivity.class));
            finish();
        });
        User_btn.setOnClickListener(v -> {
            // Only the user path stores the intro flag. SplashActivity sends the app back to this
            // screen while that value is empty or "-1", so after this tap later launches skip the
            // choice.
            PreferencesUtils.setintro("true");
            startActivity(new Intent(this, User_SignupActivity.class));
            finish();
        });
    }
}
