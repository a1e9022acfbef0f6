/*
 * Takes an email address and posts it to the auth/verifyEmail endpoint, showing a non-cancelable
 * spinner until the reply arrives. initial wires the button, and forgetpass sends the request with
 * tag 11 and this activity as callback. Both callbacks only hide the spinner, so nothing on screen
 * reports the outcome.
 */
package com.galvonor.najem.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Home.Home;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

public class ForgetpasswordActivity extends AppCompatActivity implements CallBack {
    Button forgetpass_btn;
    EditText email_forgetpass_edittext;
    LoadingDialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        initial();

    }

    private void initial() {
        email_forgetpass_edittext = findViewById(R.id.email_forgetpass_edittext);
        forgetpass_btn = findViewById(R.id.forgetpass_btn);
        loadingdialog = new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        forgetpass_btn.setOnClickListener(v -> {
            // The text is sent as typed, with no empty or format check like the one in
            // LoginActivity.
            forgetpass(email_forgetpass_edittext.getText().toString());
        });
    }


    private void forgetpass(String email) {
        loadingdialog.show();
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("email", email);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // The reply is parsed into Home, but onSuccess never reads it.
        MyApplication.getInstance().getHttpHelper().postlogin("auth/verifyEmail", 11, Home.class, hashMap, this,PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object object) {
        loadingdialog.dismiss();
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();

    }
}
