/*
 * Lists opportunities in a vertical RecyclerView and gives access to search and to adding an
 * opportunity. The saved user's account type decides the path. For "user" accounts only
 * PermissionUserDialog is shown, and no list or request is set up. For other accounts the search
 * icon and list are wired, the add button is hidden for "talent", and getopport runs. getopport
 * builds the query from an optional category and either an ordering or a search term, then sends
 * it through the shared HTTP helper with this fragment as the callback. onSuccess fills the list
 * with a new adapter.
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.OpportunitiesAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.opportunity.Opportunity;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.Dialog.PermissionUserDialog;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.Brand.AddOpportunitiesFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

public class opportinityFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    LoadingDialog loadingdialog;
    RecyclerView opportinity_Recycler;
    CircleImageView addopp_image;
    /**
     * Read from the "category_id" argument; stays null when there are no arguments or the key is
     * absent.
     */
    String category_id;
    ImageView search_imageopp;

    public PermissionUserDialog permissionUserDialog;
    private String mParam1;
    private String mParam2;

    public opportinityFragment() {
        // Required empty public constructor
    }

    public static opportinityFragment newInstance(String param1, String param2) {
        opportinityFragment fragment = new opportinityFragment();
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
            category_id = getArguments().getString("category_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_opportinity, container, false);

        initial(view);
        return view;
    }

    public void initial(View v) {
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        permissionUserDialog = new PermissionUserDialog(getContext(), this, "opportunity");
        permissionUserDialog.setCancelable(false);
        opportinity_Recycler = v.findViewById(R.id.opportinity_Recycler);
        addopp_image = v.findViewById(R.id.addopp_image);
        search_imageopp = v.findViewById(R.id.search_imageopp);

        // Compared ignoring case, so "User" also takes this path. The method then returns without
        // a layout manager, listeners or a request.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {

            permissionUserDialog.show();
        } else {
            search_imageopp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFragment(new SearchFragment(), "opportunity");

                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            opportinity_Recycler.setLayoutManager(linearLayoutManager);
            // Hiding the add button for talent accounts also makes its listener unreachable.
            if (Objects.requireNonNull(PreferencesUtils.getUser(getContext())).getTypeAccount().equalsIgnoreCase("talent")) {
                addopp_image.setVisibility(View.GONE);
            }
            addopp_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFragment(new AddOpportunitiesFragment());

                }
            });

            getopport(category_id, "", "");
        }
    }

    /**
     * Same navigation as the two-argument overload below, but without arguments.
     */
    private void setFragment(Fragment fragment) {
        ((MainActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).
                 commit();
    }

    /**
     * Empty strings mean "not set" for all three parameters. ordering and Search must be non-null,
     * because only the category check is guarded.
     */
    public void getopport(String Category_id, String ordering, String Search) {
        loadingdialog.show();
        HashMap<String, Object> requestBody = new HashMap<>();

        // A null Category_id, as when no category argument was given, throws here. The catch then
        // sends the request without a category filter.
        try {
            if (!Category_id.equalsIgnoreCase("")) {
                requestBody.put("category_id", Category_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Ordering takes precedence: getopport("5", "newest", "bag") sends category_id 5 and
        // ordering "newest", and the search term is dropped.
        if (!ordering.equalsIgnoreCase("")) {
            requestBody.put("ordering", ordering);
        } else if (!Search.equalsIgnoreCase("")) {
            requestBody.put("search", Search);

        }


        // Points the shared helper's replies at this fragment before the request is sent, so the
        // result arrives in onSuccess below.
        MyApplication.getInstance().getHttpHelper().setCallback(this);

        // Tag 7 is passed through to the callbacks, and the reply is parsed as Opportunity.
        MyApplication.getInstance().getHttpHelper().get("opportunity", 7, Opportunity.class, requestBody, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // Dismissed first so the spinner closes whether or not the reply succeeded. A reply with
        // isSuccess false leaves the list unchanged.
        loadingdialog.dismiss();
        if (isSuccess) {
            Opportunity opportunity = (Opportunity) result;
            // A fresh adapter is made for each reply, so the list fully replaces any earlier
            // results rather than adding to them.
            OpportunitiesAdapter opportunitiesAdapter = new OpportunitiesAdapter(opportunity.getData(), getContext());
            opportinity_Recycler.setAdapter(opportunitiesAdapter);
            opportunitiesAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Only hides the loader; the list keeps whatever it showed before.
     */
    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();

    }

    /**
     * Passes the "type" argument; the search icon uses it to open SearchFragment with
     * "opportunity".
     */
    private void setFragment(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        ((MainActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).
                 commit();
    }
}
