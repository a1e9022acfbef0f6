package com.galvonor.najem.model.beans.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Talent home content.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = -7952725724871685646L;
    @SerializedName("category")
    @Expose
    private List<Category> category;
    @SerializedName("opportunity")
    @Expose
    private List<Opportunity> opportunity;
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;

    public List<Category> getCategory() {
        return category;
    }

    public List<Opportunity> getOpportunity() {
        return opportunity;
    }

    public List<Banner> getBanner() {
        return banner;
    }

}
