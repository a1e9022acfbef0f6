/*
 * Starting point of brand sign-up: the single button leads to SignupBrandActivity and back leads
 * to ChoosingActivity, and both routes finish this screen so it does not stay beneath the next
 * one.
 */
package com.galvonor.najem.view.activity.Brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.ChoosingActivity;

public class BrandRegisterActivity extends AppCompatActivity {
    Button start_brand_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_register);
        initial();
    }

    public void initial(){
        start_brand_btn=findViewById(R.id.start_brand_btn);
        start_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The intro flag is written before leaving, so it is already saved when
              // SignupBrandActivity opens.
              PreferencesUtils.setintro("true");
                Intent intent=new Intent(BrandRegisterActivity.this,SignupBrandActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ChoosingActivity is started explicitly, so back lands there whatever lay beneath this
        // screen.
        startActivity(new Intent(this, ChoosingActivity.class));
        finish();

    }
}
