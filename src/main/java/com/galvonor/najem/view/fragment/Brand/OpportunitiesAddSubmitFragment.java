/*
 * Loads one opportunity by id and shows it in six text views, or, in form mode, shows the values
 * passed in the arguments bundle and posts them to the server. Every request goes through the
 * application's shared HTTP helper after this fragment registers itself as the callback. A loading
 * dialog is shown before each call and dismissed when onSuccess or onFailure arrives. The id field
 * is the state that joins the modes: initial reads it to pick a mode, the store reply fills it,
 * and each interest tap reads it at that moment.
 */
package com.galvonor.najem.view.fragment.Brand;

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
import com.galvonor.najem.model.beans.Showopportinity.Showopportinity;
import com.galvonor.najem.model.beans.intrestedopportinity.Opportinityintrest;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

/**
 * Shows one opportunity, fetched by the id in the "opportid" argument, and lets a talent account
 * mark interest in it. Without that id it shows the add form's values and stores them. The
 * requests use this fragment as the helper's callback. The tag tells the responses apart in
 * onSuccess: 7 for show, 20 for interest, 10 for store.
 */
public class OpportunitiesAddSubmitFragment extends Fragment implements CallBack
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String mParam1;
    private String mParam2;
    View view;
    /**
     * Null selects form mode in initial. The store reply (tag 10) fills it, and the button
     * listeners read it when tapped, not when they were set.
     */
    String id;
    TextView brand_text,description_text,timedate_text,location_text,compensation_text,requrmint_text;
    Button button_submit;
    /**
     * Created in initial as non-cancelable, so the user cannot close it with back or an outside
     * tap; only onSuccess and onFailure dismiss it.
     */
    LoadingDialog loadingdialog;
    
    public OpportunitiesAddSubmitFragment() {
        // Required empty public constructor
    }
    
    
    public static OpportunitiesAddSubmitFragment newInstance(String param1, String param2) {
        OpportunitiesAddSubmitFragment fragment = new OpportunitiesAddSubmitFragment();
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
            // newInstance never sets "opportid", so the caller must put it into the arguments
            // bundle itself. Without it, id stays null and the add form's values are shown.
            id = getArguments().getString("opportid");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_opportunities_add_submit, container, false);
        // Runs on every onCreateView, so a recreated view sends the show request again or rebuilds
        // the form.
        initial(view);
        return view;
    }
    
    private void initial(View v){
        loadingdialog=new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        
        brand_text=v.findViewById(R.id.brand_text);
        description_text=v.findViewById(R.id.description_text);
        timedate_text=v.findViewById(R.id.timedate_text);
        location_text=v.findViewById(R.id.location_text);
        compensation_text=v.findViewById(R.id.compensation_text);
        requrmint_text=v.findViewById(R.id.requrmint_text);
        button_submit=v.findViewById(R.id.button_submit);
        
        // Only null chooses form mode; an empty "opportid" string still goes to the show request.
        if (id == null) {
            showform(getArguments());
        } else {
            getshowopportinity(id);
        }
    }

    /**
     * Shows the values AddOpportunitiesFragment passed; the button sends them to opportunity/store.
     */
    private void showform(Bundle args){
        brand_text.setText(PreferencesUtils.getUser(getContext()).getName());
        description_text.setText(args.getString("description"));
        // Joins the two dates with " - ", so a start of "A" and an end of "B" read "A - B".
        timedate_text.setText(args.getString("start_date")+" - "+args.getString("end_date"));
        location_text.setText(args.getString("location"));
        compensation_text.setText(args.getString("compensation"));
        requrmint_text.setText(args.getString("requirements"));
        button_submit.setOnClickListener(v -> {
            loadingdialog.show();
            HashMap<String, Object> params = new HashMap<>();
            // Sends every key of the arguments bundle as a field, read with getString; a value put
            // under a key as a non-String type reads as null.
            for (String key : args.keySet()) {
                params.put(key, args.getString(key));
            }
            // Registered before each request so that the reply comes back to this fragment's
            // onSuccess or onFailure.
            MyApplication.getInstance().getHttpHelper().setCallback(this);
            // Tag 10 routes the reply to the store case in onSuccess, and the reply is parsed as
            // Showopportinity so that filldata can display it.
            MyApplication.getInstance().getHttpHelper().post("opportunity/store", 10, Showopportinity.class,
                    params, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
        });
    }
    
    /**
     * Fills the views from a show or store reply and sets the button for the current account type,
     * taking the button over from showform.
     */
    private void filldata(Showopportinity showopportinity){
    
        brand_text.setText(showopportinity.getData().getBrand().getName());
        description_text.setText(showopportinity.getData().getDescription());
        timedate_text.setText(showopportinity.getData().getStartDate()+" - "+showopportinity.getData().getEndDate());
        location_text.setText(showopportinity.getData().getLocation());
        compensation_text.setText(showopportinity.getData().getCompensation());
        // Any exception here, such as getRequirements returning null, is printed, and the
        // requirements view keeps whatever text it had.
        try {
            requrmint_text.setText(showopportinity.getData().getRequirements().toString());
        }catch ( Exception e){
          e.printStackTrace();
        }
    
       // isInterest is compared through toString with case ignored, so a Boolean true and a string
       // "TRUE" both give the label "UnInterested".
       if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")){
            if (showopportinity.getData().getIsInterest().toString().equalsIgnoreCase("true")){
                button_submit.setText("UnInterested");
            }else {
                button_submit.setText("Interested");
            }
       }
    
        // setOnClickListener replaces the earlier listener, so after a store the same button no
        // longer posts the form but sends interest for the new id.
        button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")) {
                        setintrestopportinity(id);
                    }
                
                }
            }
        );
         // With no id the button keeps its label and visibility. With an id, an account whose type
         // is not "talent" (case ignored) loses the button.
         if (id == null||id.equalsIgnoreCase("")){
             
             
         
         }else {
             if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("Talent")) {
                 if (showopportinity.getData().getIsInterest().toString().equalsIgnoreCase("true")) {
                     button_submit.setText("UnInterested");
                 } else {
                     button_submit.setText("Interested");
                 }
             }else {
                 button_submit.setVisibility(View.GONE);
             }
         
         }
    }
    
    /**
     * Same display as filldata but fed by the interest reply (tag 20), so the label changes to the
     * state the server returned.
     */
    private void filldataintrested(Opportinityintrest showopportinity){
        
        brand_text.setText(showopportinity.getData().getBrand().getName());
        description_text.setText(showopportinity.getData().getDescription());
        timedate_text.setText(showopportinity.getData().getStartDate()+" - "+showopportinity.getData().getEndDate());
        location_text.setText(showopportinity.getData().getLocation());
        compensation_text.setText(showopportinity.getData().getCompensation());
        try {
            requrmint_text.setText(showopportinity.getData().getRequirements().toString());
            
        }catch ( Exception e){
            e.printStackTrace();
            
        }
        if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")){
            if (showopportinity.getData().getIsInterest().toString().equalsIgnoreCase("true")){
                button_submit.setText("UnInterested");
            }else {
                button_submit.setText("Interested");
            }
        }
        
        button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("talent")) {
                        setintrestopportinity(id);
                    }
                
                }
            }
        );
        if (id == null||id.equalsIgnoreCase("")){
        
        
        
        }else {
             if (PreferencesUtils.getUser(getContext()).getTypeAccount().equalsIgnoreCase("Talent")) {
                 if (showopportinity.getData().getIsInterest().toString().equalsIgnoreCase("true")) {
                     button_submit.setText("UnInterested");
                 } else {
                     button_submit.setText("Interested");
                 }
             }else {
                 button_submit.setVisibility(View.GONE);
             }
        }
    }
    
    
    /**
     * Builds the path from the id, so "15" gives "opportunity/15/show". It sends an empty
     * parameter map and tags the reply 7.
     */
    public void getshowopportinity(String id){
        loadingdialog.show();
        HashMap params = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("opportunity/" + id + "/show",7 , Showopportinity.class,
                params, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    
    }
    
    /**
     * Posts to the same path, for example "user/opportunity/interest/15/store", whether the label
     * reads "Interested" or "UnInterested". The isInterest in the reply sets the new label.
     */
    public void setintrestopportinity(String id){
        loadingdialog.show();
        HashMap params = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().post("user/opportunity/interest/" + id + "/store",20 , Opportinityintrest.class,
                params, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
       
    }
    
    /**
     * The dialog is dismissed before anything else. A reply with isSuccess false, or an unknown
     * tag, changes nothing further.
     */
    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if (isSuccess){
            switch (tag){
                case 7:
                    Showopportinity showopportinity=(Showopportinity) result;
                    filldata(showopportinity);
                    // Sets the label again after filldata and adds a toast only when the
                    // opportunity is already marked as interesting.
                    if (showopportinity.getData().getIsInterest().toString().equalsIgnoreCase("true")){
                        button_submit.setText("UnInterested");
                        Toast.makeText(getContext(),"you are interested to this event",Toast.LENGTH_LONG).show();
                    }else {
                        button_submit.setText("Interested");
                    }
                    break;
               case 10:
                   // The stored opportunity now has an id, so filldata shows it as any other.
                   Showopportinity stored = (Showopportinity) result;
                   // Set before filldata, because filldata reads id to decide whether the button
                   // stays and which id a tap sends. For example, an id of 42 becomes "42".
                   id = String.valueOf(stored.getData().getId());
                   filldata(stored);
                   break;
               case 20:
                   Opportinityintrest showopportinityintrest=(Opportinityintrest) result;
                filldataintrested(showopportinityintrest);
               
                break;
            }
        }
    }
    
    /**
     * Only closes the dialog; the views and button keep their state, so the user can tap again.
     */
    @Override
    public void onFailure(int tag, Throwable t) {
    loadingdialog.dismiss();
    }
}
