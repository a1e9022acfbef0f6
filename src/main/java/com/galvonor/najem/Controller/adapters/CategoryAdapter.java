/*
 * Binds categories into item_category cells with image and name. A tap opens TalentFragment or
 * opportinityFragment in MainActivity's main_frame, passing the category id under "category_id".
 * The brand flag makes that choice once, at construction. The two-argument constructor leaves
 * brand false, the typed one sets it from the type string, and the context-only one also leaves
 * categoryList null.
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
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.TalentFragment;
import com.galvonor.najem.view.fragment.opportinityFragment;

import java.util.List;

/**
 * The home screen's horizontal category strip. A talent's categories open their opportunities, a
 * brand's open their talents; a user's home has no categories, so that adapter has no rows.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Stays null with the context-only constructor. getItemCount then reports 0, so
     * onBindViewHolder is never reached.
     */
    private List<Datum> categoryList;
    /**
     * Defaults to false. So the two-argument constructor, and any type other than "brand" (case
     * ignored), route taps to opportinityFragment.
     */
    private boolean brand;
    private Context context;

    public CategoryAdapter(List<Datum> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    public CategoryAdapter(List<Datum> categoryList, Context context, String type) {
        this(categoryList, context);
        // type must be non-null, since equalsIgnoreCase is called on it.
        this.brand = type.equalsIgnoreCase("brand");
    }

    /**
     * type is not read here, so brand stays false and there are no rows until a list exists.
     */
    public CategoryAdapter(Context context, String type) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = categoryList.get(position);
        // A failed image load is logged, and the name and listener are still set.
        try {
            Glide.with(context).load(bean.getImage()).into(holder.category_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.category_name.setText(bean.getName());
        holder.category_linear.setOnClickListener(v ->
                setFragment(brand ? new TalentFragment() : new opportinityFragment(), String.valueOf(bean.getId())));
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView category_name;
        public RoundedImageView category_image;
        private LinearLayout category_linear;

        public ViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.category_name);
            category_image = view.findViewById(R.id.category_image);
            category_linear = view.findViewById(R.id.category_linear);
        }
    }

    /**
     * Uses the same "category_id" key that AllCategoryAdapter uses for its category branch. The
     * back stack entry lets Back restore the screen holding this strip.
     */
    private void setFragment(Fragment newFragment, String id) {
        Bundle args = new Bundle();
        args.putString("category_id", id);
        newFragment.setArguments(args);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, newFragment, "OptionsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
