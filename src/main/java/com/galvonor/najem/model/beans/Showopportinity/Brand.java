package com.galvonor.najem.model.beans.Showopportinity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The brand offering an opportunity.
 */
public class Brand implements Serializable {

    private final static long serialVersionUID = 1447064963661075627L;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
