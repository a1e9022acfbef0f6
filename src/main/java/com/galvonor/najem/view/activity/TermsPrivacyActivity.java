/*
 * Loads the privacy policy text from app/privacy-policy with tag 3 and shows it as formatted HTML
 * in a TextView, with a non-cancelable spinner while it loads. The request starts from initial as
 * soon as the activity is created. Back returns to LoginActivity explicitly, because LoginActivity
 * finished itself when it opened this screen.
 */
package com.galvonor.najem.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.terms.Terms;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

public class TermsPrivacyActivity extends AppCompatActivity implements CallBack {
    LoadingDialog loadingdialog;
    TextView view_privacy_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_privacy);
        initial();
    }

    public void initial() {
        loadingdialog = new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        view_privacy_text = findViewById(R.id.view_privacy_text);
        terms();
    }

    private void terms() {
        loadingdialog.show();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // The reply is parsed into Terms; the callback is set first so it returns here.
        MyApplication.getInstance().getHttpHelper().getpri("app/privacy-policy", 3, Terms.class,PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object object) {
        loadingdialog.dismiss();
        // An unsuccessful reply leaves the text view empty.
        if (isSuccess) {
            Terms terms = (Terms) object;
            // Parsed twice: the first pass turns escaped entities into markup text, the second
            // renders it. For example "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>", which then
            // shows as bold "Hi".
            view_privacy_text.setText(Html.fromHtml(Html.fromHtml(terms.getData().toString()).toString()));

        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the explicit start then opens a new LoginActivity in
        // its place.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
