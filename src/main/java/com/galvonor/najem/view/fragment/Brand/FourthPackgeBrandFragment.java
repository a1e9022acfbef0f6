/*
 * Fragment with no view of its own, made through a factory that packs two strings into its
 * arguments.
 */
package com.galvonor.najem.view.fragment.Brand;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The package pager's default page, past the three packages; it shows nothing.
 */
public class FourthPackgeBrandFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The strings go into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so they outlast a rotation.
     */
    public static FourthPackgeBrandFragment newInstance(String param1, String param2) {
        FourthPackgeBrandFragment fragment = new FourthPackgeBrandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
