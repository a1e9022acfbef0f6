/*
 * One course category read by Gson from id and name. A key missing from the JSON leaves its field
 * null, and Integer ids stay boxed.
 */
package com.galvonor.najem.model.beans.CategoryCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course category.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 2616272447136251333L;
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
