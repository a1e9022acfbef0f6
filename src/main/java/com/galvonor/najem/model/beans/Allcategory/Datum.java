/*
 * Holds one category entry read by Gson from the keys id, name and image. There are getters but no
 * setters. A missing key leaves its field null.
 */
package com.galvonor.najem.model.beans.Allcategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 2451086672452503803L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the raw text the server sent; nothing here loads it.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
