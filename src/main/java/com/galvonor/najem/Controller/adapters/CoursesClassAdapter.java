/*
 * Lists class titles in item_text rows. A tap pushes a new CoursesFragment into MainActivity's
 * main_frame, with the class id under "course_classes_id". The CoursesFragment passed to the
 * constructor is not kept, so each tap creates a fresh instance instead of reloading the current
 * one. The context must be a MainActivity.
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
import com.galvonor.najem.model.beans.Categorycoursclass.Datum;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.CoursesFragment;

import java.util.List;

/**
 * A course's classes (titles); a row opens that class's content in a new CoursesFragment.
 */
public class CoursesClassAdapter extends RecyclerView.Adapter<CoursesClassAdapter.ViewHolder> {

    /**
     * A null list gives zero rows.
     */
    private List<Datum> classList;
    private Context context;

    public CoursesClassAdapter(List<Datum> classList, Context context, CoursesFragment coursesFragment) {
        this.classList = classList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = classList.get(position);
        holder.item_text.setText(bean.getTitle());
        // Each tap builds a new fragment and adds a back stack entry, so repeated taps stack
        // several CoursesFragment entries.
        holder.item_text.setOnClickListener(v -> setFragment(new CoursesFragment(), String.valueOf(bean.getId())));
    }

    @Override
    public int getItemCount() {
        return classList == null ? 0 : classList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_text;

        public ViewHolder(View view) {
            super(view);
            item_text = view.findViewById(R.id.item_text);
        }
    }

    /**
     * The back stack entry lets Back return to the class list. The "OptionsFragment" tag matches
     * the other adapters.
     */
    private void setFragment(Fragment newFragment, String id) {
        Bundle args = new Bundle();
        args.putString("course_classes_id", id);
        newFragment.setArguments(args);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, newFragment, "OptionsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
