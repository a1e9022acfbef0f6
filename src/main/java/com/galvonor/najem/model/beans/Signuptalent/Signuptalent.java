package com.galvonor.najem.model.beans.Signuptalent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Login.Data;

import java.io.Serializable;

/**
 * Answer to a talent registration.
 */
public class Signuptalent implements Serializable {

    private final static long serialVersionUID = -6419603190917974018L;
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
