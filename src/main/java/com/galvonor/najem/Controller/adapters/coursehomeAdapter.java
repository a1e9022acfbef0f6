/*
 * Shows a list of courses in a RecyclerView, one brand_layout row per Course with its image and
 * title. The adapter keeps a reference to the caller's list and reads it on every bind and count,
 * so callers must call the notify methods themselves after changing it. Tapping a row passes that
 * course's id to setFragment, which replaces the main frame's content with a CoursesFragment.
 */
package com.galvonor.najem.Controller.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.usercourse.Course;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.CoursesFragment;

import java.util.List;

public class coursehomeAdapter  extends RecyclerView.Adapter<coursehomeAdapter.ViewHolder> {

    private View view;
    ProgressDialog pd;
    private List<Course> courseList;
    /**
     * Must be a MainActivity, because setFragment casts it to reach the fragment manager; any
     * other Context makes a tap throw ClassCastException.
     */
    private Context context;

    public coursehomeAdapter(List<Course> courseList,  Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public coursehomeAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_layout, parent, false);
        pd=new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(true);
        pd.setMessage("loading");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final coursehomeAdapter.ViewHolder holder, int position) {
        final Course bean = courseList.get(position);
        // An exception thrown while starting the Glide request is only logged, so the title below
        // is still set for the row.
        try {
            Glide.with(context)
                    .load(bean.getImage())
                    .into(holder.brand_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name_text.setText(bean.getTitle());
        // The listener is replaced on every bind, so a recycled holder opens the course it
        // currently shows, not one it showed earlier.
        holder.brand_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new CoursesFragment(),bean.getId().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw NullPointerException, which is caught so the RecyclerView
        // sees zero rows instead of crashing.
        try {
            return courseList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text,discription_text;
        public RoundedImageView brand_image;
        private LinearLayout brand_linear;

        public ViewHolder(View view) {
            super(view);
            name_text = view.findViewById(R.id.name_text);
            discription_text = view.findViewById(R.id.discription_text);
            brand_image = view.findViewById(R.id.brand_image);
            brand_linear = view.findViewById(R.id.brand_linear);
        }
    }

    private void setFragment(Fragment newFragment, String id) {
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        // The id travels under the key "courseid", so the receiving fragment has to read that same
        // key.
        args.putString("courseid", id);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, newFragment, "OptionsFragment");
        // Adding the transaction to the back stack lets Back undo the replace and return to this
        // list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
