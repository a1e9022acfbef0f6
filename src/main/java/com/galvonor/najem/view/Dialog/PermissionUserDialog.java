/*
 * Shows a cancelable notice for the opportunity, talent or brand screens, with a single button
 * that sends the user to the home screen. Each constructor keeps one calling fragment and a tag.
 * When dismiss_btn is tapped, setFragment swaps a new HomeFragment into main_frame of the hosting
 * MainActivity. The tag then picks which fragment's permissionUserDialog field is dismissed.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galvonor.najem.R;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.HomeFragment;
import com.galvonor.najem.view.fragment.TalentFragment;
import com.galvonor.najem.view.fragment.opportinityFragment;

public class PermissionUserDialog extends Dialog {
    Context mContext;
    opportinityFragment opportinityFragment;
    BrandFragment brandFragment;
    TalentFragment talentFragment;
    /**
     * Expected values are "opportunity", "talent" or "brand" in any case, matching the constructor
     * used. Any other value still navigates home but dismisses nothing.
     */
    String tag;

    public PermissionUserDialog(@NonNull Context context, opportinityFragment opportinityFragment, String tag) {
        super(context);
        this.mContext = context;
        this.opportinityFragment = opportinityFragment;
        this.tag = tag;


    }
    public PermissionUserDialog(@NonNull Context context, BrandFragment brandFragment, String tag) {
        super(context);
        this.mContext = context;
        this.brandFragment = brandFragment;
        this.tag = tag;


    }
    public PermissionUserDialog(@NonNull Context context, TalentFragment talentFragment, String tag) {
        super(context);
        this.mContext = context;
        this.talentFragment = talentFragment;
        this.tag = tag;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissionuser_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before the tag check, so it happens even when the tag matches
                // none of the three values.
                setFragment(new HomeFragment());
                if(tag.equalsIgnoreCase("opportunity")){
                    opportinityFragment.permissionUserDialog.dismiss();
                }else   if(tag.equalsIgnoreCase("talent")){
                    talentFragment.permissionUserDialog.dismiss();
                }else   if(tag.equalsIgnoreCase("brand")){
                    brandFragment.permissionUserDialog.dismiss();
                }
            }
        });
    }

    /**
     * mContext is cast to MainActivity, so this dialog must be built with that activity as its
     * context or a ClassCastException is thrown. addToBackStack lets the back button return to the
     * screen that HomeFragment replaced.
     */
    private void setFragment(Fragment fragment) {
        ((MainActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).commit();

    }
    }
