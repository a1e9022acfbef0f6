/*
 * Fills item_category cells with each category's image, loaded by Glide, and its name. It sets no
 * click listener and looks up no container view. The context is kept only for Glide.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Allcategory.Datum;

import java.util.List;

/**
 * The talent sign-up's category grid: each cell shows a category's image and name.
 */
public class CategoryTalentAdapter extends RecyclerView.Adapter<CategoryTalentAdapter.ViewHolder> {

    /**
     * A null list shows as an empty grid.
     */
    private List<Datum> categoryList;
    private Context context;

    public CategoryTalentAdapter(List<Datum> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Datum bean = categoryList.get(position);
        // A failed image load is logged, and the name is still set.
        try {
            Glide.with(context).load(bean.getImage()).into(holder.category_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.category_name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView category_name;
        /**
         * Unlike CategoryAdapter, which inflates the same item_category layout, this holder does
         * not look up category_linear.
         */
        public RoundedImageView category_image;

        public ViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.category_name);
            category_image = view.findViewById(R.id.category_image);
        }
    }
}
