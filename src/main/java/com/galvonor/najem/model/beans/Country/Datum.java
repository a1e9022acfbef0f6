/*
 * One country read by Gson from id and name, with getters only. A missing key stays null.
 */
package com.galvonor.najem.model.beans.Country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One country.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 4727255527515488912L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
