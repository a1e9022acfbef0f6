/*
 * Binds an array of tab titles to TextViews inflated from item_tab and turns a tap into a fragment
 * swap inside the profile screen. Each click builds a fresh Bundle, matches the tapped title
 * against localized string resources, and passes the chosen new fragment to setFragment.
 * setFragment replaces the contents of frameprofile_profile and pushes the change on the back
 * stack. The constructor's context resolves the strings and must also be a MainActivity for the
 * transaction to start.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.Profile.AboutProfileFragment;
import com.galvonor.najem.view.fragment.Profile.CollaborationsProfileFragment;
import com.galvonor.najem.view.fragment.Profile.PortfolioProfileFragment;

/**
 * The profile's row of tab titles. About, Portfolio and Collaborations open their fragment in the
 * profile's frame, passing visitor (and about to About); the other titles open nothing.
 */
public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    private String[] titles;
    private Context context;
    private String about;
    private String visitor;

    public ProfileAdapter(String[] titles, Context context, String about, String visitor) {
        this.titles = titles;
        this.context = context;
        this.about = about;
        this.visitor = visitor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured so the listener keeps the title from this binding; a recycled holder gets a new
        // listener on its next bind.
        final String title = titles[position];
        holder.tab_text.setText(title);
        holder.tab_text.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("visitor", visitor);
            // Matching is by displayed text against the resource strings, so a title that differs
            // from all three, even by case or locale, opens nothing.
            if (title.equals(context.getString(R.string.About))) {
                args.putString("about", about);
                setFragment(new AboutProfileFragment(), args);
            } else if (title.equals(context.getString(R.string.Portfolio))) {
                setFragment(new PortfolioProfileFragment(), args);
            } else if (title.equals(context.getString(R.string.Collaborations))) {
                setFragment(new CollaborationsProfileFragment(), args);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of a crash.
        return titles == null ? 0 : titles.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tab_text;

        public ViewHolder(View view) {
            super(view);
            tab_text = view.findViewById(R.id.tab_text);
        }
    }

    private void setFragment(Fragment newFragment, Bundle args) {
        newFragment.setArguments(args);
        // Any Context that is not a MainActivity throws ClassCastException on the first tap.
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameprofile_profile, newFragment, "OptionsFragment");
        // With the back-stack entry, Back returns to the fragment shown before the tap.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
