/*
 * Holds three lists from the talent home answer. Categories use the imported Allcategory Datum,
 * and banners use Home.Banner. Any list whose key is absent stays null.
 */
package com.galvonor.najem.model.beans.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Allcategory.Datum;

import java.io.Serializable;
import java.util.List;

/**
 * Talent home content.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = -7952725724871685646L;
    @SerializedName("category")
    @Expose
    private List<Datum> category;
    @SerializedName("opportunity")
    @Expose
    private List<com.galvonor.najem.model.beans.opportunity.Datum> opportunity;
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;

    public List<Datum> getCategory() {
        return category;
    }

    public List<com.galvonor.najem.model.beans.opportunity.Datum> getOpportunity() {
        return opportunity;
    }

    public List<Banner> getBanner() {
        return banner;
    }

}
