/*
 * Intro screen for talents: its single button stores "true" through PreferencesUtils.setintro and
 * opens SignupTalentActivity, and back returns to ChoosingActivity.
 */
package com.galvonor.najem.view.activity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.ChoosingActivity;

public class TalentRegisterActivity extends AppCompatActivity {
    Button star_talent_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_register);
        initial();
    }

    private void initial() {
        star_talent_btn = findViewById(R.id.star_talent_btn);
        star_talent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written on tap, before navigation; pressing back instead leaves it
                // unset.
                PreferencesUtils.setintro("true");
                startActivity(new Intent(TalentRegisterActivity.this, SignupTalentActivity.class));
                finish();
            }
        });
    }

    /**
     * Back goes to ChoosingActivity, not to whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ChoosingActivity.class));
        finish();
    }
}
