package com.galvonor.najem.model.beans.Homebrand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Brand home content.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 1052733977716256756L;
    @SerializedName("category")
    @Expose
    private List<Category> category;
    @SerializedName("talent")
    @Expose
    private List<Talent> talent;
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;

    public List<Category> getCategory() {
        return category;
    }

    public List<Talent> getTalent() {
        return talent;
    }

    public List<Banner> getBanner() {
        return banner;
    }

}
