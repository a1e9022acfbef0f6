package com.galvonor.najem.model.beans.Packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package price.
 */
public class Price implements Serializable {

    private final static long serialVersionUID = 2899298630321769772L;
    @SerializedName("formatted")
    @Expose
    private String formatted;

    public String getFormatted() {
        return formatted;
    }

}
