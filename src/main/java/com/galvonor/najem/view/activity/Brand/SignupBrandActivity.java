/*
 * First brand sign-up form. It collects email, password, confirmation, phone and country, checks
 * them in a fixed order when the button is pressed, and hands the values to
 * SignupBrandInfoActivity as intent extras without contacting the server. The country field opens
 * a CountryDialog instead of taking typed input. The login link, the terms link and back each
 * start another screen and finish this one.
 */
package com.galvonor.najem.view.activity.Brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.R;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.TermsPrivacyActivity;

public class SignupBrandActivity extends AppCompatActivity {
    Button signup_brand_btn;
    TextView temrs_textview,login_textview;
    /**
     * Public, and its text is what the country check reads, so it must hold text for the form to
     * pass.
     */
    public TextView country_brandcountry;
    EditText email_brand_edittext,password_brand_edittext,confpassword_brand_edittext,phonenum_edittext;
    /**
     * Read when the extras are built but never assigned in this class, so it carries null unless
     * it is set from outside.
     */
    public String countryidbrand;
    LoadingDialog loadingdialog;
    CountryDialog countryDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_brand);
        initial();
    }

    public void initial(){
        loadingdialog=new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        signup_brand_btn=findViewById(R.id.signup_brand_btn);
        temrs_textview=findViewById(R.id.temrs_textview);
        email_brand_edittext=findViewById(R.id.email_brand_edittext);
        password_brand_edittext=findViewById(R.id.password_brand_edittext);
        confpassword_brand_edittext=findViewById(R.id.confpassword_brand_edittext);
        country_brandcountry=findViewById(R.id.country_brandcountry);
        phonenum_edittext=findViewById(R.id.phonenum_edittext);
        login_textview=findViewById(R.id.login_textview);

        // Built once here and reused by every tap on the country field.
        countryDialog=new CountryDialog(this,this,"brandregister");
        countryDialog.setCancelable(true);
        login_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignupBrandActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        signup_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignupBrandActivity.this,SignupBrandInfoActivity.class);
                // Password equality is checked first. With "abc" against "abd", only the
                // confirmation gets the not-match error and the checks stop, while two empty
                // fields match and the checks move on to the email.
                if (password_brand_edittext.getText().toString().equals(confpassword_brand_edittext.getText().toString())) {
                    if (!TextUtils.isEmpty(email_brand_edittext.getText().toString())) {
                        if (!TextUtils.isEmpty(password_brand_edittext.getText().toString())) {
                            if (!TextUtils.isEmpty(confpassword_brand_edittext.getText().toString())) {
                                // Each empty field stops the chain with a Required error on that
                                // field alone, in the order email, password, confirmation,
                                // country. The phone number is never checked and may be sent
                                // empty.
                                if (!TextUtils.isEmpty(country_brandcountry.getText().toString())) {
                                    // These extra keys must match the ones SignupBrandInfoActivity
                                    // reads from its bundle. confirmpass is passed on because that
                                    // screen sends it as password_confirmation.
                                    intent.putExtra("email",email_brand_edittext.getText().toString());
                                    intent.putExtra("password",password_brand_edittext.getText().toString());
                                    intent.putExtra("confirmpass",confpassword_brand_edittext.getText().toString());
                                    intent.putExtra("phone",phonenum_edittext.getText().toString());
                                    intent.putExtra("countrybrandid",countryidbrand);
                                    startActivity(intent);
                                    finish();
                                }else
                                    country_brandcountry.setError(getResources().getString(R.string.Required));
                            }else
                                confpassword_brand_edittext.setError(getResources().getString(R.string.Required));
                        }else
                            password_brand_edittext.setError(getResources().getString(R.string.Required));
                    }else
                        email_brand_edittext.setError(getResources().getString(R.string.Required));

                }else
                    confpassword_brand_edittext.setError(getResources().getString(R.string.notmatch));

            }
        });

        temrs_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignupBrandActivity.this, TermsPrivacyActivity.class);
                startActivity(intent);
                // This screen is finished when the terms open, so its entries are discarded.
                finish();
            }
        });

        country_brandcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to LoginActivity rather than BrandRegisterActivity, which finished itself on
        // the way here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
