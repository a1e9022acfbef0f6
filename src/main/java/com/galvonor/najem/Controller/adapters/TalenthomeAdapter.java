package com.galvonor.najem.Controller.adapters;

import android.content.Context;

import com.galvonor.najem.model.beans.Talent.Datum;

import java.util.List;

/**
 * The brand home's talents: the same rows as TalentAdapter; a row opens that talent's profile.
 */
public class TalenthomeAdapter extends TalentAdapter {

    public TalenthomeAdapter(List<Datum> list, Context context) {
        super(list, context);
    }
}
