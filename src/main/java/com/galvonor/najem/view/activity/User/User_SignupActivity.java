/*
 * Lets a new regular user fill in a sign-up form and registers that account with the server.
 * onCreate builds the screen through initial(), which binds the views, sets up OneSignal and wires
 * the click handlers. The sign-up button validates every field and only then calls registeruser.
 * registeruser shows a blocking loading dialog, adds device and app data to the form values and
 * posts them through the app-wide HTTP helper, with this activity as CallBack. The reply arrives
 * in onSuccess or onFailure, and both close the dialog; only a successful reply stores the session
 * and moves on to MainActivity.
 */
package com.galvonor.najem.view.activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Login.Login;
import com.galvonor.najem.model.utilits.AppConstants;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.activity.TermsPrivacyActivity;

import java.util.HashMap;
import java.util.Objects;

public class User_SignupActivity extends AppCompatActivity implements CallBack {
    /**
     * Free-text inputs, read as strings on each tap rather than cached, so the values sent are
     * whatever the fields hold at the moment of the click.
     */
    EditText name_user_edittext, email_user_edittext, phonenumber_user_edittext, password_edittext, confirmpass_edittext;
    /**
     * Birth date, country and gender are plain TextViews, but they are validated and flagged with
     * setError the same way as the EditTexts.
     */
    TextView Birthdate_edittext, country_edittext, Gender_edittext, temrs_user_textview;
    Button signup_user_btn;
    LinearLayout login_user_linear;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signup);
        initial();
    }

    private void initial() {
        name_user_edittext = findViewById(R.id.name_user_edittext);
        email_user_edittext = findViewById(R.id.email_user_edittext);
        phonenumber_user_edittext = findViewById(R.id.phonenumber_user_edittext);
        password_edittext = findViewById(R.id.password_edittext);
        confirmpass_edittext = findViewById(R.id.confirmpass_edittext);

        Birthdate_edittext = findViewById(R.id.Birthdate_edittext);
        country_edittext = findViewById(R.id.country_edittext);
        Gender_edittext = findViewById(R.id.Gender_edittext);
        login_user_linear = findViewById(R.id.login_user_linear);
        temrs_user_textview = findViewById(R.id.temrs_user_textview);
        signup_user_btn = findViewById(R.id.signup_user_btn);

        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot dismiss it with back or an outside tap; only
        // onSuccess or onFailure close it.
        loadingDialog.setCancelable(false);

        // OneSignal must be initialised before registeruser reads its device state.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Both links start their screen and call finish() on this one, so anything typed into the
        // form is discarded rather than kept on the back stack.
        login_user_linear.setOnClickListener(v -> {
            startActivity(new Intent(User_SignupActivity.this, LoginActivity.class));
            finish();
        });

        temrs_user_textview.setOnClickListener(v -> {
            startActivity(new Intent(User_SignupActivity.this, TermsPrivacyActivity.class));
            finish();
        });

        signup_user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure. Only that field gets
                // an error and no request is sent. Gender and birth date are checked first.
                if (!TextUtils.isEmpty(Gender_edittext.getText().toString())) {
                    // TextUtils.isEmpty only tests length, so a field holding just spaces counts
                    // as filled and is sent as is.
                    if (!TextUtils.isEmpty(Birthdate_edittext.getText().toString())) {
                        if (!TextUtils.isEmpty(name_user_edittext.getText().toString())) {
                            if (!TextUtils.isEmpty(email_user_edittext.getText().toString())) {
                                if (!TextUtils.isEmpty(password_edittext.getText().toString())) {
                                    if (!TextUtils.isEmpty(confirmpass_edittext.getText().toString())) {
                                        // Exact String.equals comparison: case and spaces matter,
                                        // so "abc" and "abc " differ and the confirmation field
                                        // gets the notmatch error.
                                        if (password_edittext.getText().toString().equals(confirmpass_edittext.getText().toString())) {
                                            if (!TextUtils.isEmpty(country_edittext.getText().toString())) {
                                                if (!TextUtils.isEmpty(phonenumber_user_edittext.getText().toString())) {
                                                    // Reached only when all nine checks pass; the
                                                    // confirmation is passed along too because the
                                                    // server receives it as password_confirmation.
                                                    registeruser(
                                                            name_user_edittext.getText().toString(),
                                                            email_user_edittext.getText().toString(),
                                                            phonenumber_user_edittext.getText().toString(),
                                                            Birthdate_edittext.getText().toString(),
                                                            password_edittext.getText().toString(),
                                                            confirmpass_edittext.getText().toString(),
                                                            country_edittext.getText().toString(),
                                                            Gender_edittext.getText().toString());
                                                } else {
                                                    phonenumber_user_edittext.setError(getResources().getString(R.string.Required));
                                                }
                                            } else {
                                                country_edittext.setError(getResources().getString(R.string.Required));
                                            }
                                        } else {
                                            confirmpass_edittext.setError(getResources().getString(R.string.notmatch));
                                        }
                                    } else {
                                        confirmpass_edittext.setError(getResources().getString(R.string.Required));
                                    }
                                } else {
                                    password_edittext.setError(getResources().getString(R.string.Required));
                                }
                            } else {
                                email_user_edittext.setError(getResources().getString(R.string.Required));
                            }
                        } else {
                            name_user_edittext.setError(getResources().getString(R.string.Required));
                        }
                    } else {
                        Birthdate_edittext.setError(getResources().getString(R.string.Required));
                    }
                } else {
                    Gender_edittext.setError(getResources().getString(R.string.Required));
                }
            }
        });
    }

    /**
     * Builds the form body and sends it. The countryid parameter is filled from the country
     * field's text and goes out under country_id. The caller has already made sure every argument
     * is non-empty.
     */
    private void registeruser(String name, String email, String phonenumber, String birthdate,
                              String password, String Confirmpass, String countryid, String gender
    ) {
        // Shown before the request, so the modal dialog blocks further taps on sign-up while the
        // request is in flight; the matching dismiss calls are in onSuccess and onFailure.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("email", email);
        map.put("phone_number", phonenumber);
        map.put("birth_date", birthdate);
        map.put("password", password);
        map.put("password_confirmation", Confirmpass);
        map.put("country_id", countryid);
        map.put("gender", gender);
        // OneSignal was initialised in initial(), so its device state is there; a user id not yet
        // assigned is sent empty.
        map.put("firebase_token", Objects.toString(Objects.requireNonNull(OneSignal.getDeviceState()).getUserId(), ""));
        // platform, timezone and app_version are fixed values, not taken from the device settings
        // or the form.
        map.put("platform", "android");
        map.put("timezone", "Asia/Amman");
        map.put("app_version", AppConstants.version);

        // The activity registers itself as CallBack on the shared helper before posting, so the
        // reply is handled by onSuccess or onFailure below.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postlogin("auth/register/user", 24, Login.class, map, this, PreferencesUtils.getUserlanguage());
    }

    /**
     * Called with the reply to the register request. When isSuccess is false it only closes the
     * dialog and leaves the filled form on screen.
     */
    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingDialog.dismiss();
        if (isSuccess) {
            // The cast relies on postlogin having been given Login.class as the type to parse.
            Login login = (Login) result;

            // The user and token must be saved before MainActivity starts. finish() removes sign-up
            // from the back stack.
            PreferencesUtils.setUser(login.getData().getUser(), this.getApplicationContext());
            PreferencesUtils.setUserToken(login.getData().getToken());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Only the dialog is closed and no error is shown; the form keeps its values, so the user
        // can tap sign-up again.
        loadingDialog.dismiss();
    }
}
