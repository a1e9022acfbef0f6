/*
 * Shows a cancelable category picker that loads all categories from the "category" endpoint into a
 * vertical list. Each of the three constructors stores a different calling screen plus a type
 * string. onCreate builds the list and calls category, which shows a non-cancelable loading dialog
 * and sends the GET request with the saved token and language. onSuccess dismisses the loader,
 * casts the result to Allcategory and uses type to choose which stored screen is given to the
 * AllCategory_DialogAdapter together with this dialog.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.AllCategory_DialogAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Allcategory.Allcategory;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.fragment.Brand.AddOpportunitiesFragment;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.TalentFragment;

import java.util.HashMap;

public class CategoryDialog  extends Dialog implements CallBack {
    LoadingDialog loadingdialog;
    Context mContext;
    RecyclerView  category_select_recycler;
    TextView headrdialog_text;
    TalentFragment talentFragment;
    BrandFragment brandFragment;
    AddOpportunitiesFragment addOpportunitiesFragment;
    /**
     * Only the fragment passed to the constructor that was used is set, and the other two stay
     * null. So type has to match that constructor, or the adapter receives null.
     */
    String type;

    public CategoryDialog(@NonNull Context context, TalentFragment talentFragment,String type) {
        super(context);
        this.mContext = context;
        this.talentFragment = talentFragment;
        this.type=type;

    }

    public CategoryDialog(@NonNull Context context, BrandFragment brandFragment,String type) {
        super(context);
        this.mContext = context;
        this.brandFragment = brandFragment;
        this.type = type;

    }

    public CategoryDialog(@NonNull Context context, AddOpportunitiesFragment addOpportunitiesFragment,String type) {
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
        // The layout is countrydialog_layout, which is also used by CountryDialog, so the list
        // keeps the id country_select_recycler.
        category_select_recycler=findViewById(R.id.country_select_recycler);
        headrdialog_text=findViewById(R.id.headrdialog_text);
        headrdialog_text.setText("Select Category");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        category_select_recycler.setLayoutManager(layoutManager);
        category();

    }



    private void category() {

        // onCreate made the loader non-cancelable, so the back button cannot close it; it is
        // closed in onSuccess or onFailure.
        loadingdialog.show();
        HashMap<String, Object> mmap = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("category", 23, Allcategory.class, mmap, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if (isSuccess) {
            Allcategory allcategory = (Allcategory) result;

            // Types are compared ignoring case. Any other type is the add-opportunity screen's.
            if(type.equalsIgnoreCase("Talent")){
                // For example, type "Talent" lands here, and the adapter gets talentFragment plus
                // the same type string.
                AllCategory_DialogAdapter categoryDialogAdapter = new AllCategory_DialogAdapter(allcategory.getData(), getContext(), this, talentFragment,type);
                category_select_recycler.setAdapter(categoryDialogAdapter);
                categoryDialogAdapter.notifyDataSetChanged();
            }else if(type.equalsIgnoreCase("Brand")){
                AllCategory_DialogAdapter categoryDialogAdapter = new AllCategory_DialogAdapter(allcategory.getData(), getContext(), this, brandFragment,type);
                category_select_recycler.setAdapter(categoryDialogAdapter);
                categoryDialogAdapter.notifyDataSetChanged();
            }else{
                // Any type other than Talent or Brand reaches this branch, for example
                // "opporbrand". A null type throws NullPointerException at the first
                // equalsIgnoreCase, before any branch runs.
                AllCategory_DialogAdapter categoryDialogAdapter = new AllCategory_DialogAdapter(allcategory.getData(), getContext(), this, addOpportunitiesFragment,type);
                category_select_recycler.setAdapter(categoryDialogAdapter);
            }

        }

    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Closing the loader is the only response to a failure; the list stays empty.
        loadingdialog.dismiss();    }
}
