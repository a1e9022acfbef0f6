/*
 * Second step of talent sign-up: takes the account details passed from SignupTalentActivity, adds
 * the profile fields entered here and registers the talent with the server. initial() reads the
 * intent extras, binds the views, sets up OneSignal and attaches the button and birth-date
 * handlers. A valid tap calls signuptalent, which shows a blocking dialog and posts everything
 * through the shared HTTP helper with this activity as CallBack. On success the returned user and
 * token are stored and category selection opens; back returns to the first step.
 */
package com.galvonor.najem.view.activity.talent;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Signuptalent.Signuptalent;
import com.galvonor.najem.model.utilits.AppConstants;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Objects;

public class SignupSecondTalentActivity extends AppCompatActivity implements CallBack {
    EditText gender_edittext, instgramhandle_edit, facebookhandle_edit, name_talent_edit;
    TextView barthdate_edittext;
    Button talent_sign_btn;
    LoadingDialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup_second_talent);
        initial();
    }

    public void initial() {
        // Holds the extras put by SignupTalentActivity under email, password, confpass, phonenum
        // and countryid; the sign-up handler reads them only when the button is tapped.
        Bundle bundle = getIntent().getExtras();
        loadingdialog = new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        talent_sign_btn = findViewById(R.id.talent_sign_btn);
        gender_edittext = findViewById(R.id.gender_edittext);
        barthdate_edittext = findViewById(R.id.barthdate_edittext);
        name_talent_edit = findViewById(R.id.name_talent_edit);
        instgramhandle_edit = findViewById(R.id.instgramhandle_edit);
        facebookhandle_edit = findViewById(R.id.facebookhandle_edit);

        // OneSignal is set up here because signuptalent reads its device state for firebase_token.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        talent_sign_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, in the order gender, birth date, name,
                // social handle; only that field is flagged and nothing is sent.
                if (!TextUtils.isEmpty(gender_edittext.getText().toString())) {
                    if (!TextUtils.isEmpty(barthdate_edittext.getText().toString())) {
                        if (!TextUtils.isEmpty(name_talent_edit.getText().toString())) {
                            // Either handle is enough. If both are empty, both fields get the
                            // Atleastone error, and an empty handle is still sent as an empty
                            // string.
                            if (!TextUtils.isEmpty(instgramhandle_edit.getText().toString()) || !TextUtils.isEmpty(facebookhandle_edit.getText().toString())) {
                                signuptalent(
                                        bundle.getString("email"),
                                        bundle.getString("password"),
                                        bundle.getString("confpass"),
                                        bundle.getString("phonenum"),
                                        gender_edittext.getText().toString(),
                                        barthdate_edittext.getText().toString(),
                                        name_talent_edit.getText().toString(),
                                        instgramhandle_edit.getText().toString(),
                                        facebookhandle_edit.getText().toString(),
                                        bundle.getString("countryid"));
                            } else {
                                instgramhandle_edit.setError(getResources().getString(R.string.Atleastone));
                                facebookhandle_edit.setError(getResources().getString(R.string.Atleastone));
                            }
                        } else {
                            name_talent_edit.setError(getResources().getString(R.string.Required));
                        }
                    } else {
                        barthdate_edittext.setError(getResources().getString(R.string.Required));
                    }
                } else {
                    gender_edittext.setError(getResources().getString(R.string.Required));
                }

            }
        });

        // The birth date is a TextView filled by a date picker instead of typing.
        barthdate_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateFromDatePicker(SignupSecondTalentActivity.this, barthdate_edittext);
            }
        });
    }

    /**
     * Opens a date picker preset to the array values. When a date is chosen, it writes the date to
     * the given TextView as year-month-day and also shows it in a toast. Because the method is
     * static, any screen can use it with its own context and field.
     */
    public static void setDateFromDatePicker(Context context, TextView editText) {
        final int[] years = {2021};
        final int[] month = {9};
        final int[] date = {26};

        // DatePickerDialog months are zero-based, so the preset month 9 opens on the tenth month.
        // Picking 5 March 2000 gives monthOfYear 2 and the text 2000-3-5, with no zero padding.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based
                Toast.makeText(context.getApplicationContext(), year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, Toast.LENGTH_LONG).show();
                years[0] = year;
                month[0] = monthOfYear;
                date[0] = dayOfMonth;
                editText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, years[0], month[0], date[0]);
        datePickerDialog.show();
    }


    /**
     * Gathers the values from both steps into one form body. phonenum may be empty because the
     * first step does not require it, and facebook and instagram go out as typed, empty or not.
     */
    public void signuptalent(String email, String password, String confpass, String phonenum, String gender, String bdate, String name, String intgramhandle, String facebookhandle, String countryid) {
        loadingdialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("email", email);
        map.put("phone_number", phonenum);
        map.put("birth_date", bdate);
        map.put("password", password);
        map.put("password_confirmation", confpass);
        map.put("country_id", countryid);
        map.put("gender", gender);
        map.put("firebase_token", Objects.toString(Objects.requireNonNull(OneSignal.getDeviceState()).getUserId(), ""));
        map.put("platform", "android");
        map.put("timezone", "Asia/Amman");
        map.put("app_version", AppConstants.version);
        map.put("facebook", facebookhandle);
        map.put("instagram", intgramhandle);

        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // The reply is parsed as Signuptalent and handled by onSuccess or onFailure below.
        MyApplication.getInstance().getHttpHelper().postlogin("auth/register/talent", 0, Signuptalent.class,
                map, this, PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if (isSuccess) {
            Signuptalent signuptalent = (Signuptalent) result;

            // A successful registration stores user and token, then continues to category
            // selection.
            PreferencesUtils.setUser(signuptalent.getData().getUser(), getApplicationContext());
            PreferencesUtils.setUserToken(signuptalent.getData().getToken());
            startActivity(new Intent(this, CategoryTalentActivity.class));
            finish();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Only the dialog closes; the form stays filled and no message is shown.
        loadingdialog.dismiss();
    }


    /**
     * Passed to OneSignal.setAppId in initial().
     */
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * super.onBackPressed() finishes this screen, then a fresh SignupTalentActivity is started, so
     * the first step opens empty and must be filled in again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, SignupTalentActivity.class));
        finish();
    }
}
