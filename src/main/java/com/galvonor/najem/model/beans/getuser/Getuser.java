package com.galvonor.najem.model.beans.getuser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Profile.Data;

import java.io.Serializable;

/**
 * Answer holding another user's profile.
 */
public class Getuser implements Serializable {

    private final static long serialVersionUID = -2683257990229211496L;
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
