/*
 * Signs a user in with email and password and routes them by account status. initial binds the
 * views, starts OneSignal and wires the links to forgotten password, terms and sign-up, each of
 * which finishes this screen. The login button checks the fields, then login posts the credentials
 * plus device details to auth/login with tag 2. onSuccess stores the returned user and token, sets
 * the language to English, and opens the waiting, rejected, approved or main screen.
 */
package com.galvonor.najem.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.galvonor.najem.view.activity.talent.ApproveTalentActivity;
import com.galvonor.najem.view.activity.talent.RejectTalentActivity;
import com.galvonor.najem.view.activity.talent.WaitingTalentActivity;

import java.util.HashMap;
import java.util.Objects;

public class LoginActivity extends AppCompatActivity implements CallBack {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    EditText email_login_edittext, password_login_edittext;
    Button login_btn;
    TextView signup_textview, temrs_textview, forgetpass_textview;
    CheckBox Rememberme_check;
    LoadingDialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initial();
    }

    public void initial() {
        loadingdialog = new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        login_btn = findViewById(R.id.login_btn);
        signup_textview = findViewById(R.id.signup_textview);
        password_login_edittext = findViewById(R.id.password_login_edittext);
        email_login_edittext = findViewById(R.id.email_login_edittext);
        Rememberme_check = findViewById(R.id.Rememberme_check);
        temrs_textview = findViewById(R.id.temrs_textview);
        forgetpass_textview = findViewById(R.id.forgetpass_textview);

        // The first argument sets the logcat level and the second the in-app alert level, so
        // messages are logged without being shown to the user.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        forgetpass_textview.setOnClickListener(v -> {
            startActivity(new Intent(this, ForgetpasswordActivity.class));
            finish();
        });
        // TermsPrivacyActivity reopens this screen on Back, since this one finishes here.
        temrs_textview.setOnClickListener(v -> {
            startActivity(new Intent(this, TermsPrivacyActivity.class));
            finish();
        });
        signup_textview.setOnClickListener(v -> {
            startActivity(new Intent(this, ChoosingActivity.class));
            finish();
        });
        //Login function
        login_btn.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure: empty email, then empty password,
            // then email format. For example "abc" with a password shows "please enter email",
            // while "abc" with no password shows "Required" on the password field.
            if (!TextUtils.isEmpty(email_login_edittext.getText().toString())) {
                if (!TextUtils.isEmpty(password_login_edittext.getText().toString())) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email_login_edittext.getText().toString()).matches()) {
                        login(email_login_edittext.getText().toString(), password_login_edittext.getText().toString());
                    } else {
                        email_login_edittext.setError("please enter email");
                    }
                } else {
                    password_login_edittext.setError("Required");
                }
            } else {
                email_login_edittext.setError("Required");
            }
        });
    }


    private void login(String email, String pass) {
        loadingdialog.show();
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("email", email);
        hashMap.put("password", pass);
        // The OneSignal user id is sent under the firebase_token key. It is read when the button
        // is tapped, not at start-up, and sent empty until OneSignal has assigned one.
        hashMap.put("firebase_token", Objects.toString(OneSignal.getDeviceState().getUserId(), ""));
        hashMap.put("platform", "android");
        // The timezone is fixed rather than read from the device, and app_version comes from
        // AppConstants.
        hashMap.put("timezone", "Asia/Amman");
        hashMap.put("app_version", AppConstants.version);
        // The callback must be registered before the request so the reply reaches onSuccess here.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postlogin("auth/login", 2, Login.class, hashMap, this,PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object object) {
        loadingdialog.dismiss();
        if (isSuccess) {
            Login login = (Login) object;
            // User and token are saved before any navigation so the next screen and the next
            // launch can read them. SplashActivity treats a token that is neither empty nor "-1"
            // as signed in.
            PreferencesUtils.setUser(login.getData().getUser(), getApplicationContext());
            // Language is reset to English on each login, whatever was stored before.
            PreferencesUtils.set("language", "en");
            PreferencesUtils.setUserToken(login.getData().getToken());
            //waiting
            if (login.getData().getUser().getStatus().equalsIgnoreCase("waiting")) {
                startActivity(new Intent(this, WaitingTalentActivity.class));
                finish();
            }//reject
            else if (login.getData().getUser().getStatus().equalsIgnoreCase("reject")) {
                startActivity(new Intent(this, RejectTalentActivity.class));
                finish();
            }//Approved
            else if (login.getData().getUser().getStatus().equalsIgnoreCase("approved")) {
                // Whatever the flag's type, its text form is compared with "true" ignoring case. A
                // true value opens the approval page, and any other value goes to MainActivity.
                if (login.getData().getUser().getIsShowPageApproved().toString().equalsIgnoreCase("true")) {
                    startActivity(new Intent(this, ApproveTalentActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }

        }

    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Failure only hides the spinner; the fields keep their contents for another try.
        loadingdialog.dismiss();
    }
}
