/*
 * Wraps the brand home answer: status, message and one Homebrand.Data block. It is distinct from
 * Home.Home despite the shared class name.
 */
package com.galvonor.najem.model.beans.Homebrand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Home answer for brands.
 */
public class Home implements Serializable {

    private final static long serialVersionUID = -985421621514588052L;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
