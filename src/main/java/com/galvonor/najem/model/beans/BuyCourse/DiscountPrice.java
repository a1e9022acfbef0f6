/*
 * Holds only the server's formatted text for the discounted price. No amount is parsed, so the
 * value is shown exactly as sent.
 */
package com.galvonor.najem.model.beans.BuyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course's discounted price.
 */
public class DiscountPrice implements Serializable {

    private final static long serialVersionUID = -4326558857174123301L;
    @SerializedName("formatted")
    @Expose
    private String formatted;

    public String getFormatted() {
        return formatted;
    }

}
