package com.galvonor.najem.Controller.adapters;

import android.content.Context;

import com.galvonor.najem.model.beans.opportunity.Datum;

import java.util.List;

/**
 * The talent home's opportunities: the same rows as OpportunitiesAdapter; a row opens that
 * opportunity.
 */
public class BrandAdapter extends OpportunitiesAdapter {

    public BrandAdapter(List<Datum> list, Context context) {
        super(list, context);
    }
}
