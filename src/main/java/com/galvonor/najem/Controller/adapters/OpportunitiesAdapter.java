/*
 * Binds opportunities into brand_layout rows with image, title and description. A tap replaces
 * main_frame in the hosting MainActivity with an OpportunitiesAddSubmitFragment carrying the
 * opportunity id under "opportid". BrandAdapter extends this class and adds nothing, so both lists
 * share this binding and navigation. The context must be a MainActivity for the fragment manager
 * cast.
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
import com.galvonor.najem.model.beans.opportunity.Datum;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.Brand.OpportunitiesAddSubmitFragment;

import java.util.List;

/**
 * Opportunity rows (title, description, image); a row opens that opportunity.
 */
public class OpportunitiesAdapter extends RecyclerView.Adapter<OpportunitiesAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Datum> list;
    private Context context;

    public OpportunitiesAdapter(List<Datum> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = list.get(position);
        // A failed image load is logged, and the text fields and listener are still set.
        try {
            Glide.with(context).load(bean.getImage()).into(holder.brand_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // name_text holds the title here. The layout is the same brand_layout that
        // AllCategoryAdapter and BrandMainAdapter fill with names.
        holder.name_text.setText(bean.getTitle());
        // Of the adapters that inflate brand_layout, only this one sets discription_text.
        holder.discription_text.setText(bean.getDescription());
        holder.brand_linear.setOnClickListener(v -> setFragment(new OpportunitiesAddSubmitFragment(), String.valueOf(bean.getId())));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text, discription_text;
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

    /**
     * The back stack entry lets Back return to this list. The "OptionsFragment" tag matches the
     * other adapters.
     */
    private void setFragment(Fragment newFragment, String id) {
        Bundle args = new Bundle();
        args.putString("opportid", id);
        newFragment.setArguments(args);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, newFragment, "OptionsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
