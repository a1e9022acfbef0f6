/*
 * Binds one of two category lists into brand_layout rows. On a tap it replaces main_frame in the
 * hosting MainActivity with a new fragment that carries the tapped category's id as a string
 * argument. The constructor decides which list is in use and leaves the other null.
 * onBindViewHolder and getItemCount both test categoryList first, so they always agree. The
 * context must be a MainActivity, because setFragment casts it to reach the fragment manager.
 */
package com.galvonor.najem.Controller.adapters;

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
import com.galvonor.najem.model.beans.Allcategory.Datum;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.CoursesFragment;
import com.galvonor.najem.view.fragment.TalentFragment;
import com.galvonor.najem.view.fragment.opportinityFragment;

import java.util.List;

/**
 * The all-categories list: categories (a talent account opens their opportunities, a brand account
 * their talents) or, for a user account, course categories (opening their courses).
 */
public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.ViewHolder> {

    /**
     * Set only by the first constructor. When it is non-null it wins over courseCategoryList in
     * every method.
     */
    private List<Datum> categoryList;
    private List<com.galvonor.najem.model.beans.CategoryCourse.Datum> courseCategoryList;
    private Context context;

    public AllCategoryAdapter(List<Datum> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    /**
     * The type argument is never read. A third parameter is needed because both constructors'
     * lists erase to List, so two two-argument versions would clash.
     */
    public AllCategoryAdapter(List<com.galvonor.najem.model.beans.CategoryCourse.Datum> courseCategoryList,
                              Context context, String type) {
        this.courseCategoryList = courseCategoryList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only this branch loads an image. Course rows set the name alone, so brand_image stays as
        // the layout defines it.
        if (categoryList != null) {
            final Datum bean = categoryList.get(position);
            // A Glide failure is logged, and the row still gets its name and click listener.
            try {
                Glide.with(context).load(bean.getImage()).into(holder.brand_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.name_text.setText(bean.getName());
            holder.brand_linear.setOnClickListener(v -> {
                // The account type is read when the row is tapped, not when it is bound. Any value
                // other than "talent" (case ignored), for example "brand", leads to
                // TalentFragment.
                boolean talent = PreferencesUtils.getUser(context).getTypeAccount().equalsIgnoreCase("talent");
                setFragment(talent ? new opportinityFragment() : new TalentFragment(), "category_id", String.valueOf(bean.getId()));
            });
        } else {
            // Reaching here means categoryList is null, so courseCategoryList is non-null: with
            // both null getItemCount returns 0 and no row is ever bound.
            final com.galvonor.najem.model.beans.CategoryCourse.Datum bean = courseCategoryList.get(position);
            holder.name_text.setText(bean.getName());
            holder.brand_linear.setOnClickListener(v ->
                    setFragment(new CoursesFragment(), "categoryclassid", String.valueOf(bean.getId())));
        }
    }

    @Override
    public int getItemCount() {
        // Picks the list by the same rule as onBindViewHolder, so the row count and the bound data
        // come from one list.
        List<?> list = categoryList != null ? categoryList : courseCategoryList;
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text;
        public RoundedImageView brand_image;
        private LinearLayout brand_linear;

        public ViewHolder(View view) {
            super(view);
            name_text = view.findViewById(R.id.name_text);
            brand_image = view.findViewById(R.id.brand_image);
            brand_linear = view.findViewById(R.id.brand_linear);
        }
    }

    /**
     * Puts one key/value pair into the arguments and replaces whatever fills main_frame. It adds
     * the change to the back stack so Back returns to this list. The "OptionsFragment" tag is the
     * same for every target.
     */
    private void setFragment(Fragment newFragment, String key, String id) {
        Bundle args = new Bundle();
        args.putString(key, id);
        newFragment.setArguments(args);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, newFragment, "OptionsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
