package com.galvonor.najem.model.beans.intrestedopportinity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The brand offering an opportunity.
 */
public class Brand implements Serializable {

    private final static long serialVersionUID = 2299937211148553862L;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
