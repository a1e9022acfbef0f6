/*
 * Lists brands in a vertical RecyclerView for non-"user" accounts and offers a country filter and
 * a search screen, while accounts typed "user" get only a non-cancelable permission dialog and no
 * request. The unfiltered and country-filtered loads both call the "brand" endpoint with tag 8 and
 * differ only in the added "country" parameter. onSuccess replaces the adapter with whatever data
 * arrives. The country and industry labels act as a two-state toggle by swapping white and the
 * filter text color, and search replaces this fragment in the main frame with a SearchFragment
 * typed "Brand".
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.BrandMainAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.BrandMain.Brandmain;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.CategoryDialog;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.Dialog.PermissionUserDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BrandFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BrandFragment extends Fragment implements CallBack {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View view;
    TextView country_brand_text,industry_text;
    /**
     * Public, built with this fragment and the "brand" key, and shown instead of the list for
     * "user" accounts.
     */
    public PermissionUserDialog permissionUserDialog;
    LoadingDialog loadingdialog;
    RecyclerView Brand_Recycler;
    /**
     * Holds this same instance, assigned in initial and handed to the country dialog.
     */
    BrandFragment brandFragment;
    CountryDialog countryDialog;
    ImageView Search_image;
    CategoryDialog categoryDialog;
    public BrandFragment() {
    }


    public static BrandFragment newInstance(String param1, String param2) {
        BrandFragment fragment = new BrandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_brand, container, false);
        initial(view);
        return view;
    }

    public void initial(View v){

        // Must be assigned before the dialogs below are constructed, because countryDialog
        // receives brandFragment.
        brandFragment=this;
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        permissionUserDialog = new PermissionUserDialog(getContext(), this,"brand");
        permissionUserDialog.setCancelable(false);
        // Cancelable, unlike the loading and permission dialogs, so the country picker can be
        // dismissed without a choice.
        countryDialog=new CountryDialog(getContext(),brandFragment,"Brand");
        countryDialog.setCancelable(true);
        Brand_Recycler=v.findViewById(R.id.Brand_Recycler);
        country_brand_text=v.findViewById(R.id.country_brand_text);
        industry_text=v.findViewById(R.id.industry_text);
        Search_image=v.findViewById(R.id.Search_image);

        // For "user" accounts, compared ignoring case, nothing else is wired: no layout manager,
        // no click listeners and no brand request.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {
            permissionUserDialog.show();
        } else {

            Search_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFragment(new SearchFragment(),"Brand");
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            Brand_Recycler.setLayoutManager(linearLayoutManager);
            // The first load is unfiltered with skip "0", and the label colors set next match the
            // state that tapping industry restores.
            getbrand("0");
            country_brand_text.setTextColor(getResources().getColor(R.color.white));
            industry_text.setTextColor(getResources().getColor(R.color.filtertextcolor));



            // Tapping country gives it the filter text color, turns industry white and opens the
            // country picker.
            country_brand_text.setOnClickListener(view -> {
                country_brand_text.setTextColor(getResources().getColor(R.color.filtertextcolor));
                industry_text.setTextColor(getResources().getColor(R.color.white));
                countryDialog.show();
            });


            // Tapping industry only restores the starting colors, and no dialog or request
            // follows.
            industry_text.setOnClickListener(view -> {
                country_brand_text.setTextColor(getResources().getColor(R.color.white));
                industry_text.setTextColor(getResources().getColor(R.color.filtertextcolor));
            });
        }
    }

    /**
     * The skip value goes into the map as a string, and the first call from initial passes "0".
     */
    public void getbrand(String skip){
        loadingdialog.show();
        HashMap<String,Object> map=new HashMap<>();
        map.put("skip",skip);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("brand", 8, Brandmain.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }


    /**
     * Uses the same endpoint and tag as getbrand plus a "country" value, so onSuccess treats
     * filtered and unfiltered results alike and the filtered list replaces the current one.
     */
    public void getfiltercontryBrand(String skip,String name){
        loadingdialog.show();
        HashMap<String,Object> map=new HashMap<>();
        map.put("skip",skip);
        map.put("country",name);

        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("brand", 8, Brandmain.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if(isSuccess){
            // Every successful result is cast to Brandmain, and both requests in this fragment ask
            // for Brandmain.class under tag 8.
            Brandmain brandmain = (Brandmain)result;
            BrandMainAdapter brandadapter = new BrandMainAdapter(brandmain.getData(),getContext());
            Brand_Recycler.setAdapter(brandadapter);
            brandadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();
    }

    /**
     * setArguments replaces any arguments the fragment had with just "type". The transaction then
     * swaps it into main_frame and adds it to the back stack so Back returns here. The host
     * context must be a MainActivity, or the cast throws.
     */
    private void setFragment(Fragment fragment, String type) {
        Bundle extras = new Bundle();
        extras.putString("type",type);
        fragment.setArguments(extras);
        ((MainActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).commit();
    }
}
