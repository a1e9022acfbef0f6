/*
 * First step of talent sign-up: collects email, password, confirmation, phone number and country,
 * checks them and hands them on to SignupSecondTalentActivity without contacting the server. The
 * country field only opens a CountryDialog built with this activity, and countryid is forwarded as
 * it stands when the button is tapped. Back returns to ChoosingActivity.
 */
package com.galvonor.najem.view.activity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.activity.ChoosingActivity;
import com.galvonor.najem.view.activity.LoginActivity;

public class SignupTalentActivity extends AppCompatActivity {
    EditText email_edittext, password_edittext, confirmpass_edittext, phonenumber_edittext;
    LinearLayout login_linear;
    public TextView country_edittext;
    Button signup_talent_btn;

    CountryDialog countryDialog;
    /**
     * Forwarded as the countryid extra; the emptiness check looks at the country field's text, not
     * at this value.
     */
    public String countryid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_talent);
        initial();
    }

    public void initial() {
        signup_talent_btn = findViewById(R.id.signup_talent_btn);
        email_edittext = findViewById(R.id.email_edittext);
        password_edittext = findViewById(R.id.password_edittext);
        confirmpass_edittext = findViewById(R.id.confirmpass_edittext);
        country_edittext = findViewById(R.id.country_talent_textview);
        phonenumber_edittext = findViewById(R.id.phonenumber_edittext);
        login_linear = findViewById(R.id.login_linear);

        // Built once and reused for every tap on the country field; it is cancelable, so it can be
        // dismissed without choosing.
        countryDialog = new CountryDialog(this,this,"signupTalent");
        countryDialog.setCancelable(true);

        signup_talent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in the order email, password, confirmation, match, country, and the
                // first failure flags only that field. Phone number is not checked, so it may be
                // forwarded empty.
                if (!TextUtils.isEmpty(email_edittext.getText().toString())) {
                    if (!TextUtils.isEmpty(password_edittext.getText().toString())) {
                        if (!TextUtils.isEmpty(confirmpass_edittext.getText().toString())) {
                            // Exact, case-sensitive comparison; a mismatch sets DoesntMatch on the
                            // confirmation field.
                            if (password_edittext.getText().toString().equals(confirmpass_edittext.getText().toString())) {
                                if (!TextUtils.isEmpty(country_edittext.getText().toString())) {
                                    // Values travel as intent extras under the keys
                                    // SignupSecondTalentActivity reads. finish() removes this
                                    // step, so the way back to it goes through that screen's back
                                    // handler.
                                    Intent intent = new Intent(SignupTalentActivity.this, SignupSecondTalentActivity.class);
                                    intent.putExtra("email", email_edittext.getText().toString());
                                    intent.putExtra("password", password_edittext.getText().toString());
                                    intent.putExtra("confpass", confirmpass_edittext.getText().toString());
                                    intent.putExtra("phonenum", phonenumber_edittext.getText().toString());
                                    intent.putExtra("countryid", countryid);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    country_edittext.setError(getResources().getString(R.string.Required));
                                }
                            } else {
                                confirmpass_edittext.setError(getResources().getString(R.string.DoesntMatch));
                            }
                        } else {
                            confirmpass_edittext.setError(getResources().getString(R.string.Required));
                        }
                    } else {
                        password_edittext.setError(getResources().getString(R.string.Required));
                    }
                } else {
                    email_edittext.setError(getResources().getString(R.string.Required));
                }

            }
        });

        country_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.show();
            }
        });

        // Going to login closes this screen and drops what was typed.
        login_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignupTalentActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * After super finishes this screen, ChoosingActivity is started explicitly, so back lands
     * there whatever the back stack holds.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ChoosingActivity.class));
        finish();
    }
}
