/*
 * One brand entry read by Gson from the keys id, name and logo, with getters only. Any key the
 * server leaves out stays null.
 */
package com.galvonor.najem.model.beans.BrandMain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One brand row.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 5890938385443580122L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as text; nothing here fetches the image.
     */
    @SerializedName("logo")
    @Expose
    private String logo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

}
