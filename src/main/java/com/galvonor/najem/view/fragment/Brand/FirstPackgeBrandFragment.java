/*
 * Shows one subscription package taken from the saved package list and lets the user subscribe to
 * it. initial binds the views and builds a loading dialog, then filldata fills the labels from the
 * entry at index 2 and wires the sign-up button. The button posts a subscribe request for that
 * entry's id through the app's shared HTTP helper with this fragment as the callback. On a
 * successful reply the returned packages are saved and MainActivity is restarted. A rejected reply
 * shows a toast, and a failed request only closes the loader.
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

public class FirstPackgeBrandFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    TextView name_package, text_feature1, text_feature2, text_feature3, text_feature4, text_feature5, text_feature6, package_price;
    Button signup_brand_btn;
    LoadingDialog loadingDialog;

    private String mParam1;
    private String mParam2;

    public FirstPackgeBrandFragment() {
        // Required empty public constructor
    }

    public static FirstPackgeBrandFragment newInstance(String param1, String param2) {
        FirstPackgeBrandFragment fragment = new FirstPackgeBrandFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable, yet onCreate reads it with getString. This works because
        // the stored object is a String.
        args.putSerializable(ARG_PARAM1, param1);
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
        view = inflater.inflate(R.layout.fragment_first_packge_brand, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {
        name_package = v.findViewById(R.id.name_package);
        text_feature1 = v.findViewById(R.id.text_feature1);
        text_feature2 = v.findViewById(R.id.text_feature2);
        text_feature3 = v.findViewById(R.id.text_feature3);
        text_feature4 = v.findViewById(R.id.text_feature4);
        text_feature5 = v.findViewById(R.id.text_feature5);
        text_feature6 = v.findViewById(R.id.text_feature6);

        package_price = v.findViewById(R.id.package_price);
        signup_brand_btn = v.findViewById(R.id.signup_brand_btn);
        // Created once and shared by the subscribe call and both callbacks; non-cancelable so the
        // user cannot leave the spinner while waiting.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);
        filldata(PreferencesUtils.getpackage(getContext()));
    }

    /**
     * Requires the stored list to have at least three entries and every shown value to be
     * non-null. Otherwise get(2) or toString throws before the button is wired.
     */
    private void filldata(Packages packages) {
        name_package.setText(packages.getData().get(2).getName().toString());
        text_feature1.setText(packages.getData().get(2).getPackagePermission().getContactTalents().toString());
        text_feature2.setText(packages.getData().get(2).getPackagePermission().getSeeInsights().toString());
        text_feature3.setText(packages.getData().get(2).getPackagePermission().getSpecialOnlineCourses().toString());
        text_feature4.setText(packages.getData().get(2).getPackagePermission().getSendNotifications().toString());
        text_feature5.setText(packages.getData().get(2).getPackagePermission().getCountUploadOpportunities().toString());
        text_feature6.setText(packages.getData().get(2).getPackagePermission().getCountSubUsers().toString());
        package_price.setText(packages.getData().get(2).getPrice().getFormatted().toString());
        signup_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packages are re-read from preferences at click time. The subscription uses the
                // id of the entry shown.
                Packages packages = PreferencesUtils.getpackage(getContext());
                // Uses the same index as filldata, so the id sent matches the package shown as
                // long as the stored list has not been reordered.
                subscribepackage(packages.getData().get(2).getId().toString());
            }
        });
    }

    private void subscribepackage(String id) {
        loadingDialog.show();
        HashMap<String, Object> requestBody = new HashMap<>();

        // Registering the callback right before the post is what routes this request's reply to
        // this fragment's onSuccess or onFailure.
        MyApplication.getInstance().getHttpHelper().setCallback(this);

        // The id goes into the URL and the body map stays empty. Tag 22 is passed through to the
        // callbacks, and the reply is parsed as Packages using the saved token and language.
        MyApplication.getInstance().getHttpHelper().post("package/" + id + "/subscribe", 22, Packages.class, requestBody, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // Dismissed before branching so the spinner closes on both accepted and rejected replies.
        loadingDialog.dismiss();
        if (isSuccess) {
            Packages packages = (Packages) result;
            // The reply replaces the saved package data that filldata and the click handler read.
            PreferencesUtils.setpackage(packages, getContext());
            // A screen left while the request ran opens nothing.
            if (getActivity() == null) return;
            // Starts a new MainActivity and finishes the current one, so Back does not return to
            // this screen.
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), "Failed", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Only the loader is closed; the user gets no message on a network failure.
        loadingDialog.dismiss();
    }
}
