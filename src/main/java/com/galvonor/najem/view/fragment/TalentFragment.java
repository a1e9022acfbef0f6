/*
 * Lists talent profiles and lets the list be narrowed by type, category or country. onCreate may
 * take a category_id argument, which gettalent adds to every request it sends. initial either
 * shows a permission dialog to accounts of type "user", or sets up the list, a search icon that
 * opens SearchFragment, and three filter tabs that highlight themselves and open their dialog.
 * Both request methods show the loading dialog and send a GET with tag 9 and Talent.class.
 * onSuccess then replaces the list's adapter with the returned data.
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

import com.galvonor.najem.Controller.adapters.TalentAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Talent.Talent;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.CategoryDialog;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.Dialog.PermissionUserDialog;
import com.galvonor.najem.view.Dialog.TypeDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.util.HashMap;

public class TalentFragment extends Fragment implements CallBack {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView talent_Recycler;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    View view;
    ImageView search_imagetalent;
    /**
     * Created non-cancelable in initial and shown instead of the list when the account type is
     * "user".
     */
    public PermissionUserDialog permissionUserDialog;

    TypeDialog typedialog;
    CountryDialog countryDialog;
    CategoryDialog categoryDialog;
    TextView typetext, countrytext, categorytext;
    LoadingDialog loadingdialog;
    /**
     * Holds this same fragment; it is handed to the country, category and type dialogs when they
     * are built.
     */
    TalentFragment talentFragment;
    /**
     * Null unless the arguments contain "category_id"; when set and non-empty it overrides the
     * category passed to gettalent.
     */
    String category_id;

    public TalentFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static TalentFragment newInstance(String param1, String param2) {
        TalentFragment fragment = new TalentFragment();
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

        if (getArguments() != null) {
            if (getArguments().containsKey("category_id")) {
                // The "0" default applies only when the key exists with a null value, since
                // containsKey already guards the read.
                category_id = getArguments().getString("category_id", "0");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_talent, container, false);
        initial(view);
        return view;
    }

    public void initial(View v) {
        talentFragment = this;

        loadingdialog = new LoadingDialog(getContext());
        // The user cannot dismiss the loading dialog; only onSuccess and onFailure close it.
        loadingdialog.setCancelable(false);
        permissionUserDialog = new PermissionUserDialog(getContext(), this, "talent");
        permissionUserDialog.setCancelable(false);


        countryDialog = new CountryDialog(getContext(), talentFragment, "Talent");
        countryDialog.setCancelable(true);

        categoryDialog = new CategoryDialog(getContext(), talentFragment, "Talent");
        categoryDialog.setCancelable(true);

        typedialog = new TypeDialog(getContext(), talentFragment);
        typedialog.setCancelable(true);

        talent_Recycler = v.findViewById(R.id.talent_Recycler);
        typetext = v.findViewById(R.id.typetext);
        countrytext = v.findViewById(R.id.countrytext);
        categorytext = v.findViewById(R.id.categorytext);
        search_imagetalent = v.findViewById(R.id.search_imagetalent);

        // Accounts of type "user" see only the permission dialog. The list, search icon and filter
        // tabs are left unwired, and no request is sent.
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("user")) {
            permissionUserDialog.show();
        } else {
            search_imagetalent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SearchFragment reads the "type" argument that setFragment puts in, so this
                    // search targets talent.
                    setFragment(new SearchFragment(), "talent");
                }
            });

            // The list gets a vertical layout before the first request below. That request passes
            // empty filters, so only skip "0" and any category_id argument are sent.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            talent_Recycler.setLayoutManager(mLayoutManager);

            //getTalent
            gettalent("0", "", "", "");

            //text view change color
            typetext.setTextColor(getResources().getColor(R.color.filtertextcolor));
            // The type tab starts highlighted with filtertextcolor and the other two white, the
            // same state the type tab's click handler sets.
            categorytext.setTextColor(getResources().getColor(R.color.white));
            countrytext.setTextColor(getResources().getColor(R.color.white));

            typetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typetext.setTextColor(getResources().getColor(R.color.filtertextcolor));
                    categorytext.setTextColor(getResources().getColor(R.color.white));
                    countrytext.setTextColor(getResources().getColor(R.color.white));
                    // Each tab handler highlights its own tab, resets the other two to white, then
                    // opens its dialog.
                    typedialog.show();
                }
            });
            categorytext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typetext.setTextColor(getResources().getColor(R.color.white));
                    categorytext.setTextColor(getResources().getColor(R.color.filtertextcolor));
                    countrytext.setTextColor(getResources().getColor(R.color.white));
                    categoryDialog.show();
                }
            });
            countrytext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typetext.setTextColor(getResources().getColor(R.color.white));
                    categorytext.setTextColor(getResources().getColor(R.color.white));
                    countrytext.setTextColor(getResources().getColor(R.color.filtertextcolor));
                    countryDialog.show();
                }
            });
        }
    }


    //==================== Method Talent Category and country===================
    public void gettalent(String skip, String category, String country, String type) {
        // Only the first non-empty filter among category, country and type is sent, in that order.
        // Example: gettalent("0", "3", "5", "") sends skip "0" and category_id "3" and drops
        // country "5".
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("skip", skip);
        if (!category.equalsIgnoreCase("")) {
            map.put("category_id", category);
        } else if (!country.equalsIgnoreCase("")) {
            map.put("country", country);
        } else if (!type.equalsIgnoreCase("")) {
            map.put("account_type", type);
        }
        // A non-empty category_id argument then overwrites the "category_id" key, so with an
        // argument of "7" the example above sends category_id "7". When no argument was given the
        // field is null, the comparison throws, and the catch lets the request go out with the
        // filters above.
        try {
            if (!category_id.equalsIgnoreCase("")) {
                map.put("category_id", category_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Tag 9 and Talent.class match what onSuccess casts the result to.
        MyApplication.getInstance().getHttpHelper().get("talent", 9, Talent.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    //==================== getfiltertalent======================
    public void getfiltertalent(String skip, String country) {
        // Sends only skip and country; unlike gettalent it does not add the category_id argument.
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("skip", skip);
        map.put("country", country);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("talent", 9, Talent.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // The dialog closes before isSuccess is checked, so a false flag just leaves the previous
        // list in place.
        loadingdialog.dismiss();
        if (isSuccess) {
            // There is no tag check: both request methods use tag 9 with Talent.class, so every
            // successful result is cast to Talent. A new adapter replaces the list each time.
            Talent talent = (Talent) result;
            TalentAdapter talentAdapter = new TalentAdapter(talent.getData(), getContext());
            talent_Recycler.setAdapter(talentAdapter);
            talentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Failure only closes the dialog; the list keeps what it showed before.
        loadingdialog.dismiss();
    }

    //============Opens the given fragment in the main frame, passing the search type==========
    private void setFragment(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The target fragment gets a bundle holding only "type". The cast below needs the host to
        // be MainActivity. The new fragment replaces the contents of main_frame, and the
        // transaction goes on the back stack so back returns to this list.
        fragment.setArguments(bundle);
        ((MainActivity) getContext()).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment")
                .addToBackStack(null).commit();
    }
}
