/*
 * Displays the first package (index 0) of the package list cached in preferences: its name, six
 * permission values and formatted price. Tapping the select button subscribes the account to it.
 * The request follows a fixed order: show the dialog, register this fragment as the helper's
 * callback, and post with tag 22. On success the reply is written to the cache, MainActivity opens
 * and the host activity finishes.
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

public class ThirdPackgeBrandFragment extends Fragment implements CallBack
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String mParam1;
    private String mParam2;
    View view;
    /**
     * Name and price come from ids specific to this layout (name_pkg_3, package_price3). The six
     * feature views use the text_feature1 to text_feature6 ids.
     */
    TextView name_package,text_feature1,text_feature2,text_feature3,text_feature4,text_feature5,text_feature6,package_price;
    Button select_package_btn;
    LoadingDialog loadingDialog;
    public ThirdPackgeBrandFragment() {
        // Required empty public constructor
    }
    
    
    public static ThirdPackgeBrandFragment newInstance(String param1, String param2) {
        ThirdPackgeBrandFragment fragment = new ThirdPackgeBrandFragment();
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
    
        view=inflater.inflate(R.layout.fragment_third_packge_brand, container, false);
        initial(view);
        return view;
    }
    
    private void initial(View v){
        name_package=v.findViewById(R.id.name_pkg_3);
        text_feature1=v.findViewById(R.id.text_feature1);
        
        text_feature2=v.findViewById(R.id.text_feature2);
        text_feature3=v.findViewById(R.id.text_feature3);
        text_feature4=v.findViewById(R.id.text_feature4);
        text_feature5=v.findViewById(R.id.text_feature5);
        text_feature6=v.findViewById(R.id.text_feature6);
        package_price=v.findViewById(R.id.package_price3);
        select_package_btn=v.findViewById(R.id.select_package_btn);
    
    
    
       loadingDialog=new LoadingDialog( getContext());
       loadingDialog.setCancelable(false);
        // Runs after the dialog is created. requireNonNull makes a missing cache fail here with a
        // NullPointerException.
        filldata(Objects.requireNonNull(PreferencesUtils.getpackage( getContext())));
    
    }
    
    /**
     * Index 0 must exist; an empty list throws IndexOutOfBoundsException before any view is
     * filled. Each value is shown through toString, so a sub-user count of 3 reads "3".
     */
    private void filldata(Packages packages) {
        name_package.setText(packages.getData().get(0).getName().toString());
        text_feature1.setText(packages.getData().get(0).getPackagePermission().getContactTalents().toString());
        text_feature2.setText(packages.getData().get(0).getPackagePermission().getSeeInsights().toString());
        text_feature3.setText(packages.getData().get(0).getPackagePermission().getSpecialOnlineCourses().toString());
        text_feature4.setText(packages.getData().get(0).getPackagePermission().getSendNotifications().toString());
        text_feature5.setText(packages.getData().get(0).getPackagePermission().getCountUploadOpportunities().toString());
        text_feature6.setText(packages.getData().get(0).getPackagePermission().getCountSubUsers().toString());
        package_price.setText(packages.getData().get(0).getPrice().getFormatted().toString());


        select_package_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads index 0, the entry shown, of the cached list at click time.
                subscribepackage(PreferencesUtils.getpackage( getContext()).getData().get(0).getId().toString());
            }
        });
    }

    /**
     * For example, an id of "4" gives "package/4/subscribe". The parameters are empty, and the
     * reply is parsed as Packages under tag 22.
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
        // Dismissed first so that the dialog closes on every reply. The tag is not checked because
        // only one kind of request is sent.
        loadingDialog.dismiss();
        if(isSuccess){
            // Written before the activity check, so the cache is updated even when no screen
            // opens.
            PreferencesUtils.setpackage((Packages) result, getContext());
            // A screen left while the request ran opens nothing.
            if (getActivity() == null) return;
            startActivity(new Intent(getActivity(), MainActivity.class));
            // Finishing the host keeps back navigation from returning to the package choice.
            getActivity().finish();
        }else {
            // Reached when the helper reports isSuccess false.
            Toast.makeText(getContext(),"Failed",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // A failed call only closes the dialog; no message is shown, and the button can be tapped
        // again.
        loadingDialog.dismiss();
    }
}
