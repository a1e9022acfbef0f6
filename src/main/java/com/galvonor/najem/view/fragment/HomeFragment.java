/*
 * Builds the home screen, whose contents depend on the signed-in user's account type as read from
 * PreferencesUtils: "talent", "brand" or "user". initial binds the views, gives the category list
 * a horizontal layout and the second list a vertical one, and sets the second section's label. It
 * then sends one GET to "home" with tag 4 through the shared HTTP helper, choosing the response
 * class by account type. onSuccess reads the account type again to decide which class to cast the
 * reply to and which adapters to put in the category list, the second list and the banner pager.
 * An account type that matches none of the three sends no request and leaves every list empty.
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.najem.Controller.adapters.BrandAdapter;
import com.galvonor.najem.Controller.adapters.CategoryAdapter;
import com.galvonor.najem.Controller.adapters.ImageAdapter;
import com.galvonor.najem.Controller.adapters.TalenthomeAdapter;
import com.galvonor.najem.Controller.adapters.coursehomeAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Homebrand.Home;
import com.galvonor.najem.model.beans.usercourse.Usercourse;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Objects;

public class HomeFragment extends Fragment implements CallBack {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View view;
    ViewPager viewPage;
    TextView viewallcateg_text;
    TextView brandortalent_text;
    RecyclerView category_recycler;
    RecyclerView brand_recycler;
    /**
     * Shown before each request and dismissed in both onSuccess and onFailure; initial makes it
     * non-cancelable.
     */
    LoadingDialog loadingdialog;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment through the empty constructor and passes the two strings as arguments,
     * so the framework can restore them if it recreates the fragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {

        viewPage = v.findViewById(R.id.pagerview);
        viewallcateg_text = v.findViewById(R.id.viewallcateg_text);
        brandortalent_text = v.findViewById(R.id.brandortalent_text);
        category_recycler = v.findViewById(R.id.category_recycler);
        brand_recycler = v.findViewById(R.id.brand_recycler);
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        // "View all" replaces main_frame with AllCategoryFragment and adds the change to the back
        // stack, so Back returns here.
        viewallcateg_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setFragment(new AllCategoryFragment());
            }
        });
        LinearLayoutManager layoutManager1;
        LinearLayoutManager layoutManager2;
        layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        category_recycler.setLayoutManager(layoutManager1);


        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        brand_recycler.setLayoutManager(layoutManager2);


        // An account type other than the three known ones leaves the label with the layout's own
        // text.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")) {
            brandortalent_text.setText(getResources().getString(R.string.Recent_Opportunity));
        } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("brand")) {
            brandortalent_text.setText(getResources().getString(R.string.talent));
        } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {
            brandortalent_text.setText(getResources().getString(R.string.Courses));

        }

        // The checks run in the same order as in onSuccess, so the class requested here matches
        // the cast made there.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")) {
            hometalent();
        } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("brand")) {

            home();
        } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {
            user();
        }


    }

    /**
     * Casts the context to MainActivity; requireNonNull throws if the fragment is no longer
     * attached to an activity.
     */
    private void setFragment(Fragment fragment) {
        ((MainActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).commit();
    }

    /**
     * Brand request, parsed into the Home class from the Homebrand package.
     */
    private void home() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // Registers this fragment as the helper's callback just before the call, so the reply
        // reaches onSuccess or onFailure here.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("home",
                4, Home.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());

    }

    /**
     * Talent request, parsed into the Home class from the beans.Home package; the endpoint and tag
     * are the same as for brand and user.
     */
    private void hometalent() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("home",
                4, com.galvonor.najem.model.beans.Home.Home.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());

    }

    /**
     * Plain user request, parsed into Usercourse.
     */
    private void user() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("home",
                4, Usercourse.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());

    }

    /**
     * All three requests use tag 4, so the reply is routed by account type, not by tag. When
     * status is false, only the dialog is dismissed.
     */
    @Override
    public void onSuccess(int tag, boolean status, Object data) {
        loadingdialog.dismiss();
        if (status) {
            if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")) {


                com.galvonor.najem.model.beans.Home.Home home = (com.galvonor.najem.model.beans.Home.Home) data;

                CategoryAdapter categoryAdapter = new CategoryAdapter(home.getData().getCategory(), getContext());
                category_recycler.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();

                BrandAdapter brandAdapter = new BrandAdapter(home.getData().getOpportunity(), getContext());
                brand_recycler.setAdapter(brandAdapter);
                brandAdapter.notifyDataSetChanged();

                // The talent banner adapter takes an extra int argument (0), which the brand and
                // user constructors below do not use.
                ImageAdapter imageAdapter = new ImageAdapter(home.getData().getBanner(), getContext(),
                        "talent",0);
                viewPage.setAdapter(imageAdapter);

            } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("brand")) {

                Home home = (Home) data;

                // Brand categories use the constructor that takes the "brand" marker. Talents fill
                // the vertical list.
                CategoryAdapter categoryAdapter = new CategoryAdapter(home.getData().getCategory(), getContext(), "brand");
                category_recycler.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();

                TalenthomeAdapter talenthomeAdapter = new TalenthomeAdapter(home.getData().getTalent(), getContext());
                brand_recycler.setAdapter(talenthomeAdapter);
                talenthomeAdapter.notifyDataSetChanged();

                ImageAdapter imageAdapter = new ImageAdapter(home.getData().getBanner(), getContext(), "brand");
                viewPage.setAdapter(imageAdapter);

            } else if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {

                Usercourse usercourse = (Usercourse) data;

                // The user category adapter takes no list from the response, only the context and
                // the "user" marker.
                CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), "user");
                category_recycler.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();

                // Plain users see courses in the vertical list, and the banner comes from the same
                // Usercourse data.
                coursehomeAdapter coursehomeadapter = new coursehomeAdapter(usercourse.getData().getCourses(), getContext());
                brand_recycler.setAdapter(coursehomeadapter);
                coursehomeadapter.notifyDataSetChanged();

                ImageAdapter imageAdapter = new ImageAdapter(usercourse.getData().getBanner(), getContext(), "user","");
                viewPage.setAdapter(imageAdapter);

            }


        }

    }


    /**
     * On failure, only the loading dialog is dismissed. The lists keep whatever they already held.
     */
    @Override
    public void onFailure(int tag, Throwable throwable) {
        loadingdialog.dismiss();
    }
}
