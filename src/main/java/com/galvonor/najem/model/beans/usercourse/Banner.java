package com.galvonor.najem.model.beans.usercourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home banner.
 */
public class Banner implements Serializable {

    private final static long serialVersionUID = 8406702595394382877L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

}
