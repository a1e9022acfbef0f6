/*
 * Presents a cancelable country picker, loaded from the "app/country" endpoint, for five kinds of
 * caller: the talent, brand and add-opportunity fragments and the two sign-up activities. Each
 * constructor keeps one caller and a type string. onCreate sets up the vertical list and a
 * non-cancelable loading dialog, then calls getcountry, which sends the request through getpri
 * with only the user language. onSuccess dismisses the loader, casts the result to Country and
 * compares type, ignoring case, against five fixed strings to pick the caller handed to
 * CountryAdapter.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.CountryAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Country.Country;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.Brand.SignupBrandActivity;
import com.galvonor.najem.view.activity.talent.SignupTalentActivity;
import com.galvonor.najem.view.fragment.Brand.AddOpportunitiesFragment;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.TalentFragment;

public class CountryDialog  extends Dialog implements CallBack {
    LoadingDialog loadingdialog;
    Context mContext;
    RecyclerView  country_select_recycler;
    TalentFragment talentFragment;
    BrandFragment brandFragment;
    AddOpportunitiesFragment addOpportunitiesFragment;
    SignupTalentActivity  signupTalentActivity;
    SignupBrandActivity signupBrandActivity;
    /**
     * Expected values are Talent, Brand, opporbrand, signupTalent or brandregister, in any case.
     * The value must match the constructor used, because only that constructor's caller field is
     * set and the others stay null.
     */
    String type;

    public CountryDialog(@NonNull Context context, TalentFragment talentFragment,String type) {
        super(context);
        this.mContext = context;
        this.talentFragment = talentFragment;
        this.type=type;

    }


    public CountryDialog(@NonNull Context context, SignupTalentActivity signupTalentActivity, String type) {
        super(context);
        this.mContext = context;
        this.signupTalentActivity = signupTalentActivity;
        this.type = type;

    }

    public CountryDialog(@NonNull Context context, SignupBrandActivity signupBrandActivity, String type) {
        super(context);
        this.mContext = context;
        this.signupBrandActivity = signupBrandActivity;
        this.type = type;

    }

    public CountryDialog(@NonNull Context context, BrandFragment brandFragment,String type) {
        super(context);
        this.mContext = context;
        this.brandFragment = brandFragment;
        this.type = type;

    }


    public CountryDialog(@NonNull Context context, AddOpportunitiesFragment addOpportunitiesFragment,String type) {
        super(context);
        this.mContext = context;
        this.addOpportunitiesFragment = addOpportunitiesFragment;
        this.type = type;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrydialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        // Reuses countrydialog_layout, so the list keeps the id country_select_recycler.
        country_select_recycler=findViewById(R.id.country_select_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        country_select_recycler.setLayoutManager(layoutManager);
        getcountry();

    }


    /**
     * This method is public, but it shows loadingdialog, which onCreate creates. So it is usable
     * only after the dialog has been shown.
     */
    public void getcountry() {
        loadingdialog.show();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Unlike the category requests, this call goes through getpri with no token and no
        // parameter map; only the user language is sent.
        MyApplication.getInstance().getHttpHelper().getpri("app/country",12, Country.class, PreferencesUtils.getUserlanguage());

    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();

        if(isSuccess){
            Country country=(Country)result;

         // Example: type "signupTalent" fails the first three tests and matches the fourth, so the
         // adapter gets signupTalentActivity.
         if(type.equalsIgnoreCase("Talent")){
             CountryAdapter countryAdapter=new CountryAdapter(country.getData(),getContext(),this,talentFragment,type);
             country_select_recycler.setAdapter(countryAdapter);
             countryAdapter.notifyDataSetChanged();
         }else if(type.equalsIgnoreCase("Brand")){
             CountryAdapter countryAdapter=new CountryAdapter(country.getData(),getContext(),this,brandFragment,type);
             country_select_recycler.setAdapter(countryAdapter);
             countryAdapter.notifyDataSetChanged();
         }else if(type.equalsIgnoreCase("opporbrand")){
             CountryAdapter countryAdapter=new CountryAdapter(country.getData(),getContext(),this,addOpportunitiesFragment,type);
             country_select_recycler.setAdapter(countryAdapter);
             countryAdapter.notifyDataSetChanged();
         }
         else if(type.equalsIgnoreCase("signupTalent")){
             CountryAdapter countryAdapter=new CountryAdapter(country.getData(),getContext(),this,signupTalentActivity,type);
             country_select_recycler.setAdapter(countryAdapter);
             countryAdapter.notifyDataSetChanged();
         }
         else if(type.equalsIgnoreCase("brandregister")){
             // If type matches none of the five strings, no adapter is set, and the list stays
             // empty even though the loader is already gone.
             CountryAdapter countryAdapter=new CountryAdapter(country.getData(),getContext(),this,signupBrandActivity,type);
             country_select_recycler.setAdapter(countryAdapter);
             countryAdapter.notifyDataSetChanged();
         }

        }

    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // A failure only closes the loader; nothing is shown to the user.
        loadingdialog.dismiss();
    }
}
