/*
 * Same layout as the talent home data, but it carries talents instead of opportunities. Banners
 * reuse Home.Banner. Any absent list stays null.
 */
package com.galvonor.najem.model.beans.Homebrand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Home.Banner;
import com.galvonor.najem.model.beans.Talent.Datum;

import java.io.Serializable;
import java.util.List;

/**
 * Brand home content.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 1052733977716256756L;
    @SerializedName("category")
    @Expose
    private List<com.galvonor.najem.model.beans.Allcategory.Datum> category;
    @SerializedName("talent")
    @Expose
    private List<Datum> talent;
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;

    public List<com.galvonor.najem.model.beans.Allcategory.Datum> getCategory() {
        return category;
    }

    public List<Datum> getTalent() {
        return talent;
    }

    public List<Banner> getBanner() {
        return banner;
    }

}
