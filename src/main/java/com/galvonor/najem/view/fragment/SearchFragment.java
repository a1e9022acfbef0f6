/*
 * Runs a keyword search for one kind of content and lists the results. The kind comes from the
 * "type" argument read in onCreate. Pressing enter or the keyboard's done action in the search
 * field picks one of four request methods by that type. Each request method shows the loading
 * dialog, registers this fragment as callback on the helper from MyApplication, and sends a GET
 * with a numeric tag. onSuccess switches on that same tag to cast the result and put a matching
 * adapter on the single RecyclerView, while onFailure only hides the dialog.
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.BrandMainAdapter;
import com.galvonor.najem.Controller.adapters.CoursesAdapter;
import com.galvonor.najem.Controller.adapters.OpportunitiesAdapter;
import com.galvonor.najem.Controller.adapters.TalentAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.BrandMain.Brandmain;
import com.galvonor.najem.model.beans.Talent.Talent;
import com.galvonor.najem.model.beans.courses.Courses;
import com.galvonor.najem.model.beans.opportunity.Opportunity;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

public class SearchFragment extends Fragment implements CallBack {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Search box whose text, read when the editor action fires, is sent as the "search" parameter
     * of every request.
     */
    EditText searchfeild_edittext;
    RecyclerView searchrecycler_Recycler;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    View view;
    LoadingDialog loadingDialog;
    /**
     * Content kind that selects the endpoint. It is compared ignoring case against "talent",
     * "brand", "opportunity" and "courses", and stays null when the arguments carry no "type" key.
     */
    String type;

    public SearchFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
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
        // The "type" key is read separately from the param keys; TalentFragment.setFragment
        // supplies it with the value "talent".
        if (getArguments() != null) {
            if (getArguments().containsKey("type")) {
                type = getArguments().getString("type");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {
        searchfeild_edittext = v.findViewById(R.id.searchfeild_edittext);
        searchrecycler_Recycler = v.findViewById(R.id.searchrecycler_Recycler);
        // The dialog is built once and dismissed at once so the screen starts without it. Each
        // request method shows it and both callbacks dismiss it.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.dismiss();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchrecycler_Recycler.setLayoutManager(mLayoutManager);
        //Method editText
        searchfeild_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                           @Override
                                                           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                               // Fires for a hardware enter key event or for the
                                                               // IME done action; other IME actions do nothing
                                                               // here. A type outside the four names also sends no
                                                               // request.
                                                               if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                                                   if (type.equalsIgnoreCase("talent")) {
                                                                       gettalent("0", searchfeild_edittext.getText().toString());
                                                                   } else if (type.equalsIgnoreCase("brand")) {
                                                                       getBrand("0", searchfeild_edittext.getText().toString());
                                                                   } else if (type.equalsIgnoreCase("opportunity")) {
                                                                       getopport(searchfeild_edittext.getText().toString());
                                                                   } else if (type.equalsIgnoreCase("courses")) {
                                                                       // getcourses takes the search text first and skip
                                                                       // second, the reverse of gettalent and getBrand.
                                                                       // Talent, brand and courses searches all send a
                                                                       // fixed skip of "0".
                                                                       getcourses(searchfeild_edittext.getText().toString(), "0");
                                                                   }
                                                               }
                                                               // Returning false leaves the event unconsumed, so
                                                               // the text view still runs its default handling for
                                                               // the action.
                                                               return false;
                                                           }
                                                       }
        );
    }

    //Method Opportunity
    private void getopport(String Search) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // The opportunity search sends only the search text, with no skip parameter.
        map.put("search", Search);
        // The callback is set right before every request so the response is delivered to this
        // fragment's onSuccess or onFailure.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Tag 7 and Opportunity.class must stay paired with case 7 in onSuccess, which casts the
        // result to Opportunity.
        MyApplication.getInstance().getHttpHelper().get("opportunity", 7, Opportunity.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    //Method talent
    private void gettalent(String skip, String Search) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("skip", skip);
        map.put("search", Search);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Tag 9 pairs with Talent.class and case 9 in onSuccess; brand uses tag 8 and courses tag
        // 25 in the same way.
        MyApplication.getInstance().getHttpHelper().get("talent", 9, Talent.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    //Method Brand
    private void getBrand(String skip, String search) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("skip", skip);
        map.put("search", search);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("brand", 8, Brandmain.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    //Method Courses
    private void getcourses(String Search, String skip) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", Search);
        map.put("skip", skip);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("course", 25, Courses.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // The dialog is dismissed before the success flag is checked, so it closes even when
        // isSuccess is false; in that case the list keeps its earlier contents.
        loadingDialog.dismiss();
        if (isSuccess) {
            // A tag without a case leaves the list unchanged. Each case builds a fresh adapter
            // from getData(), so a new search replaces the previous list instead of appending to
            // it.
            switch (tag) {
                case 7:
                    Opportunity opportunity = (Opportunity) result;
                    OpportunitiesAdapter opportunitiesAdapter = new OpportunitiesAdapter(opportunity.getData(), getContext());
                    searchrecycler_Recycler.setAdapter(opportunitiesAdapter);
                    opportunitiesAdapter.notifyDataSetChanged();
                    break;
                case 8:
                    Brandmain brandmain = (Brandmain) result;
                    BrandMainAdapter brandMainAdapter = new BrandMainAdapter(brandmain.getData(), getContext());
                    searchrecycler_Recycler.setAdapter(brandMainAdapter);
                    brandMainAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    Talent talent = (Talent) result;
                    TalentAdapter talentAdapter = new TalentAdapter(talent.getData(), getContext());
                    searchrecycler_Recycler.setAdapter(talentAdapter);
                    talentAdapter.notifyDataSetChanged();
                    break;
                case 25:
                    Courses courses = (Courses) result;
                    CoursesAdapter coursesAdapter = new CoursesAdapter(courses.getData(), getContext());
                    searchrecycler_Recycler.setAdapter(coursesAdapter);
                    coursesAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Failure only closes the loading dialog; no message is shown and the last results stay on
        // screen.
        loadingDialog.dismiss();
    }
}
