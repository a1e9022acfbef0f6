/*
 * Shows each portfolio entry's file in an item_portfolio cell by passing its value to Glide.
 * Nothing else is bound, and no tap is handled. The context is kept only for Glide.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Portfolio.Datum;

import java.util.List;

/**
 * The portfolio grid: each cell shows the item's file (an image, or a video's frame) through Glide.
 */
public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> {

    /**
     * A null list shows as an empty grid.
     */
    private List<Datum> portfolioList;
    private Context context;

    public PortfolioAdapter(List<Datum> portfolioList, Context context) {
        this.portfolioList = portfolioList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An exception from the Glide call is logged, and the cell gets no new image.
        try {
            Glide.with(context).load(portfolioList.get(position).getFile()).into(holder.portfolio_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return portfolioList == null ? 0 : portfolioList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView portfolio_image;

        public ViewHolder(View view) {
            super(view);
            portfolio_image = view.findViewById(R.id.portfolio_image);
        }
    }
}
