/*
 * Displays the collaborations section of a profile and hides its editing controls for a visitor.
 * onCreate reads the visitor flag from the "visitor" argument, and onCreateView inflates the
 * layout and passes it to ini, which applies that flag.
 */
package com.galvonor.najem.view.fragment.Profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CollaborationsProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollaborationsProfileFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView edit_imageprofile;
    CircleImageView addportfolio_image;
    /**
     * Set only from the "visitor" argument; newInstance does not put that key.
     */
    String visitor;

    View view;
    private String mParam1;
    private String mParam2;

    public CollaborationsProfileFragment() {
        // Required empty public constructor
    }

    public static CollaborationsProfileFragment newInstance(String param1, String param2) {
        CollaborationsProfileFragment fragment = new CollaborationsProfileFragment();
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
            visitor = getArguments().getString("visitor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collaborations_profile, container, false);
        ini(view);
        return view;
    }

    private void ini(View v) {
        edit_imageprofile = v.findViewById(R.id.edit_imageprofile);
        addportfolio_image = v.findViewById(R.id.addportfolio_image);
        // Both the edit icon and the add image are hidden when visitor equals "visitor" in any
        // letter case. If the argument was missing, visitor is null, the exception is caught and
        // logged, and both controls stay visible.
        try {
            if (visitor.equalsIgnoreCase("visitor")) {
                edit_imageprofile.setVisibility(View.GONE);
                addportfolio_image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
