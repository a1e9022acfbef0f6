package com.galvonor.najem.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvonor.najem.R;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.CoursesFragment;
import com.galvonor.najem.view.fragment.HomeFragment;
import com.galvonor.najem.view.fragment.ProfileFragment;
import com.galvonor.najem.view.fragment.TalentFragment;
import com.galvonor.najem.view.fragment.opportinityFragment;

/**
 * The signed-in home. Every screen of the app is a fragment in main_frame; the bottom bar opens
 * the six main ones.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.home_tab).setOnClickListener(v -> open(new HomeFragment()));
        findViewById(R.id.talent_tab).setOnClickListener(v -> open(new TalentFragment()));
        findViewById(R.id.brand_tab).setOnClickListener(v -> open(new BrandFragment()));
        findViewById(R.id.opportunity_tab).setOnClickListener(v -> open(new opportinityFragment()));
        findViewById(R.id.courses_tab).setOnClickListener(v -> open(new CoursesFragment()));
        findViewById(R.id.profile_tab).setOnClickListener(v -> open(new ProfileFragment()));
        if (savedInstanceState == null) {
            open(new HomeFragment());
        }
    }

    // A tab starts afresh: screens opened from the previous tab are dropped from the back stack.
    private void open(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.main_frame, fragment).commit();
    }
}
