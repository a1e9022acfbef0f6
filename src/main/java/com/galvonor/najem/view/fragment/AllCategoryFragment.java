/*
 * Shows a vertical list of categories and picks the request by the stored user's account type.
 * Accounts typed "user" load course categories from "course/category" with tag 26, and every other
 * type loads general categories from "category" with tag 23. Both requests go through the
 * application's shared HTTP helper with this fragment set as callback, and onSuccess switches on
 * the tag to build the matching adapter. The loading dialog is shown before each request and
 * dismissed on both success and failure.
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.AllCategoryAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Allcategory.Allcategory;
import com.galvonor.najem.model.beans.CategoryCourse.CategoryCourse;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

public class AllCategoryFragment extends Fragment implements CallBack {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    View view;
    RecyclerView allcategory_Recycler;
    LoadingDialog loadingdialog;

    public AllCategoryFragment() {

    }

    public static AllCategoryFragment newInstance(String param1, String param2) {
        AllCategoryFragment fragment = new AllCategoryFragment();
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
        view = inflater.inflate(R.layout.fragment_all_category, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {
        // Created before either request method runs, because both call show on it as their first
        // step.
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);

        allcategory_Recycler = v.findViewById(R.id.allcategory_Recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        allcategory_Recycler.setLayoutManager(linearLayoutManager);

        // The comparison ignores case, so "User" or "USER" also take the course-category branch.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {

            categorycourse();

        } else {

            category();
        }
    }

    private void category() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // The callback is set on the shared helper immediately before each get, so this fragment's
        // onSuccess and onFailure handle the response to this request.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // The empty map adds no parameters, and 23 is the tag that onSuccess matches for this
        // response.
        MyApplication.getInstance().getHttpHelper().get("category", 23, Allcategory.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    private void categorycourse() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("course/category", 26, CategoryCourse.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }


    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // Dismissed before isSuccess is checked, so the spinner closes even when the result is
        // unsuccessful, and an unsuccessful result leaves the list untouched.
        loadingdialog.dismiss();
        if (isSuccess) {

            switch (tag) {

                case 23:

                    Allcategory allcategory = (Allcategory) result;
                    // Each response builds a fresh adapter that replaces any previous one, so the
                    // list shows only the latest result.
                    AllCategoryAdapter categoryAdapter = new AllCategoryAdapter(allcategory.getData(), getContext());
                    allcategory_Recycler.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();

                    break;
                case 26:

                    CategoryCourse categoryCourse = (CategoryCourse) result;
                    // Passes "user" as a third argument, matching the account type that chose this
                    // branch in initial.
                    AllCategoryAdapter allCategoryAdapter = new AllCategoryAdapter(categoryCourse.getData(), getContext(), "user");
                    allcategory_Recycler.setAdapter(allCategoryAdapter);
                    allCategoryAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // A failure only closes the spinner, and the list keeps whatever it showed before.
        loadingdialog.dismiss();
    }
}
