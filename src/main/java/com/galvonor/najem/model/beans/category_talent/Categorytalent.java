package com.galvonor.najem.model.beans.category_talent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Allcategory.Datum;

import java.io.Serializable;
import java.util.List;

/**
 * Answer whose data is a list of categories.
 */
public class Categorytalent implements Serializable {

    private final static long serialVersionUID = -2618868021112065713L;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

}
