/*
 * One course class read by Gson from id and title. A key missing from the JSON leaves its field
 * null.
 */
package com.galvonor.najem.model.beans.Categorycoursclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course class.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 606781930598449589L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
