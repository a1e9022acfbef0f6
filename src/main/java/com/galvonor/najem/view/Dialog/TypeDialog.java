/*
 * Shows a cancelable dialog that fetches the talent account types from the server and lists them
 * in a vertical RecyclerView. onCreate builds the views and the loading spinner, then calls
 * gettype, which registers this dialog as the callback on the application's HTTP helper and sends
 * the request. The reply arrives in onSuccess or onFailure. Both hide the spinner, and only a
 * successful reply fills the list through a TypeAdapter that also receives this dialog and the
 * talent fragment.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.TypeAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Type.Type;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.fragment.TalentFragment;

import java.util.HashMap;

public class TypeDialog extends Dialog implements CallBack {
    Context mContext;
    TextView headrdialog_text;
    RecyclerView country_select_recycler;
    LoadingDialog loadingdialog;
    /**
     * Passed on to each adapter built in onSuccess; this class never calls it itself.
     */
    TalentFragment talentFragment;

    public TypeDialog(Context context, TalentFragment talentFragment) {
        super(context);
        mContext = context;
        this.talentFragment = talentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrydialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        // The spinner is created here, so gettype must not run before onCreate or loadingdialog is
        // still null.
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        country_select_recycler = findViewById(R.id.country_select_recycler);
        headrdialog_text = findViewById(R.id.headrdialog_text);
        headrdialog_text.setText("Select Type");
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        country_select_recycler.setLayoutManager(llm);
        gettype();
    }

    public void gettype() {
        loadingdialog.show();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "talent");
        // The callback is set before the request so the reply is delivered to this dialog; the tag
        // 18 is not checked when it comes back.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        //get the list of talent account types
        MyApplication.getInstance().getHttpHelper().get("account-type", 18, Type.class, hashMap, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());
    }


    @Override
    public void onSuccess(int tag, boolean isSuccess, Object object) {
        loadingdialog.dismiss();
        // On an unsuccessful reply the list stays empty and the dialog stays open.
        if (isSuccess) {
            Type type = (Type) object;
            TypeAdapter typeAdapter = new TypeAdapter(type.getData(), getContext(), this, talentFragment);
            country_select_recycler.setAdapter(typeAdapter);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();
    }
}
