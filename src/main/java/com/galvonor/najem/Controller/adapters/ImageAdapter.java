/*
 * Turns a list of banners into ViewPager pages: one ImageView per banner image, inflated from
 * item_banner and filled by Glide. The image strings are copied into the adapter's own list at
 * construction, so later changes to the banner list do not change the page count. Every
 * constructor ends in the four-argument one, which ignores type and position.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Home.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner pager: one page per banner image, for a talent, brand or user home.
 */
public class ImageAdapter extends PagerAdapter {

    /**
     * Final and filled only by the constructor. A null banner list leaves it empty, so the pager
     * has zero pages.
     */
    private final List<String> images = new ArrayList<>();
    private Context context;

    public ImageAdapter(List<Banner> banners, Context context, String type, int position) {
        this.context = context;
        if (banners != null) {
            for (Banner banner : banners) images.add(banner.getImage());
        }
    }

    public ImageAdapter(List<Banner> banners, Context context, String type) {
        this(banners, context, type, 0);
    }

    public ImageAdapter(List<Banner> banners, Context context, String type, String extra) {
        this(banners, context, type, 0);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView banner_image = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_banner, container, false);
        try {
            // A failed load is logged, and the page is still added, without an image.
            Glide.with(context).load(images.get(position)).into(banner_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(banner_image);
        return banner_image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container holds only the pages
        // the pager keeps.
        container.removeView((View) object);
    }
}
