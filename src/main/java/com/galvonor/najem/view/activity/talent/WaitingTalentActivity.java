/*
 * Screen that only inflates the activity_waiting_talent layout when created; it keeps no state and
 * reads no intent extras.
 */
package com.galvonor.najem.view.activity.talent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;

public class WaitingTalentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_talent);
    }
}
