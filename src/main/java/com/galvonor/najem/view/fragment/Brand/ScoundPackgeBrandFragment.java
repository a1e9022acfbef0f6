/*
 * Shows the package at index 1 of the package list cached in preferences, with its name, six
 * permission values and formatted price. Tapping the sign-up button subscribes the account to that
 * package. The subscribe reply replaces the cached list, and then MainActivity is started and the
 * host activity finished. The cache must hold at least two packages before the view is created,
 * since the display reads index 1 at once.
 */
package com.galvonor.najem.view.fragment.Brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Packages.Packages;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Objects;

public class ScoundPackgeBrandFragment extends Fragment implements CallBack
{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
       View view;
    TextView name_package,text_feature1,text_feature2,text_feature3,text_feature4,text_feature5,text_feature6,package_price;
    Button signup_brand_btn;
    LoadingDialog loadingDialog;
    public ScoundPackgeBrandFragment() {
        // Required empty public constructor
    }


    public static ScoundPackgeBrandFragment newInstance(String param1, String param2) {
        ScoundPackgeBrandFragment fragment = new ScoundPackgeBrandFragment();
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
        // Inflate the layout for this fragment

        view=inflater.inflate(R.layout.fragment_scound_packge_brand, container, false);
        initial(view);



        return view;
    }

    private void initial(View v){
        name_package=v.findViewById(R.id.name_package_2);
        text_feature1=v.findViewById(R.id.text_feature1);
        text_feature2=v.findViewById(R.id.text_feature2);
        text_feature3=v.findViewById(R.id.text_feature3);
        text_feature4=v.findViewById(R.id.text_feature4);
        text_feature5=v.findViewById(R.id.text_feature5);
        text_feature6=v.findViewById(R.id.text_feature6);
        package_price=v.findViewById(R.id.package_price);
        signup_brand_btn=v.findViewById(R.id.signup_brand_btn);
        loadingDialog=new LoadingDialog( getContext());
        loadingDialog.setCancelable(false);



        // requireNonNull throws NullPointerException while the view is being created if no package
        // list is stored, rather than failing later inside filldata.
        filldata(Objects.requireNonNull(PreferencesUtils.getpackage( getContext())));
    }

    /**
     * Each value is shown through toString, so a count of 5 reads "5". A list with fewer than two
     * entries throws IndexOutOfBoundsException here.
     */
    private void filldata(Packages packages) {
        name_package.setText(packages.getData().get(1).getName().toString());
        text_feature1.setText(packages.getData().get(1).getPackagePermission().getContactTalents().toString());
        text_feature2.setText(packages.getData().get(1).getPackagePermission().getSeeInsights().toString());
        text_feature3.setText(packages.getData().get(1).getPackagePermission().getSpecialOnlineCourses().toString());
        text_feature4.setText(packages.getData().get(1).getPackagePermission().getSendNotifications().toString());
        text_feature5.setText(packages.getData().get(1).getPackagePermission().getCountUploadOpportunities().toString());
        text_feature6.setText(packages.getData().get(1).getPackagePermission().getCountSubUsers().toString());
        package_price.setText(packages.getData().get(1).getPrice().getFormatted().toString());


        signup_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cache again at tap time rather than using the packages argument. If
                // index 1 has id 7, the path becomes "package/7/subscribe".
                subscribepackage(PreferencesUtils.getpackage( getContext()).getData().get(1).getId().toString());
            }
        });
    }

    /**
     * Posts with an empty parameter map and tag 22, and asks the helper to parse the reply as
     * Packages.
     */
    private void subscribepackage( String id) {
        loadingDialog.show();
        HashMap params = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().post("package/" + id + "/subscribe", 22 , Packages.class,
                params, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // There is only one kind of request here, so the tag is not checked.
        loadingDialog.dismiss();
        if(isSuccess){
            // The reply overwrites the cached package list, so later calls to getpackage return
            // it.
            PreferencesUtils.setpackage((Packages) result, getContext());
            // A screen left while the request ran opens nothing.
            if (getActivity() == null) return;
            // finish removes the host activity, so pressing back from MainActivity does not return
            // to this screen.
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }else {
            // Reached when the helper reports isSuccess false.
            Toast.makeText(getContext(),"Failed",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the dialog only; unlike an isSuccess of false, this path shows no toast.
     */
    @Override
    public void onFailure(int tag, Throwable t) {
        loadingDialog.dismiss();
    }
}
