/*
 * Reads only the formatted key, keeping the price as display text with no numeric value or
 * currency field.
 */
package com.galvonor.najem.model.beans.BuyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course price.
 */
public class Price implements Serializable {

    private final static long serialVersionUID = 6560985999053124131L;
    @SerializedName("formatted")
    @Expose
    private String formatted;

    public String getFormatted() {
        return formatted;
    }

}
