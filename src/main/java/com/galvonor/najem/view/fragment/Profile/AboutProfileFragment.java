/*
 * Shows the user's about text in an editable field and saves it to the server. onCreate reads the
 * about text and the visitor flag from the arguments, and initial wires the views. The save button
 * posts the text to user/profile/about with tag 14. The reply arrives through the CallBack
 * methods, which close the loading dialog and, on success, put the returned about text back into
 * the field.
 */
package com.galvonor.najem.view.fragment.Profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Profile.Myprofile;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

public class AboutProfileFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View view;
    ImageView edit_imageprofile;
    EditText editaboutprofile;
    Button saveabout_btn;
    LoadingDialog loadingdialog;
    /**
     * about and visitor are read from the argument keys "about" and "visitor"; newInstance sets
     * only param1 and param2, so a caller must add these keys itself.
     */
    String about;
    String visitor;

    private String mParam1;
    private String mParam2;

    public AboutProfileFragment() {
        // Required empty public constructor
    }

    public static AboutProfileFragment newInstance(String param1, String param2) {
        AboutProfileFragment fragment = new AboutProfileFragment();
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
            about = getArguments().getString("about");
            visitor = getArguments().getString("visitor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_about_profile, container, false);
        initial(view);
        return view;
    }


    private void initial(View v) {
        edit_imageprofile = v.findViewById(R.id.edit_imageprofile);
        editaboutprofile = v.findViewById(R.id.editaboutprofile);
        saveabout_btn = v.findViewById(R.id.saveabout_btn);
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        // The text is filled in before the watcher is added below, so the initial value does not
        // reveal the save button.
        editaboutprofile.setText(about);
        // A missing visitor argument leaves visitor null, so the comparison throws; the catch logs
        // it and the edit icon stays visible. "visitor" in any letter case hides the icon.
        try {
            if (visitor.equalsIgnoreCase("visitor")) {
                edit_imageprofile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit_imageprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editaboutprofile.setClickable(true);
                editaboutprofile.setFocusable(true);
            }
        });
        saveabout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveabout(editaboutprofile.getText().toString());
            }
        });

        editaboutprofile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the setText in onSuccess, makes the save button visible;
                // nothing in this fragment hides it again.
                saveabout_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void saveabout(String about) {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("about", about);

        // The fragment registers itself as the shared helper's callback just before posting, so
        // the reply is delivered to onSuccess or onFailure below.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().post("user/profile/about", 14, Myprofile.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        // The tag is not checked, because 14 is the only request tag this fragment uses.
        if (isSuccess) {
            //if about saved
            Myprofile myprofile = (Myprofile) result;
            editaboutprofile.setText(myprofile.getData().getAbout().toString());
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // On failure the field keeps whatever the user typed.
        loadingdialog.dismiss();
    }
}
