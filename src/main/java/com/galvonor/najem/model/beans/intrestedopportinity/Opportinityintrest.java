package com.galvonor.najem.model.beans.intrestedopportinity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Showopportinity.Data;

import java.io.Serializable;

/**
 * Answer holding one opportunity as shown to the caller.
 */
public class Opportinityintrest implements Serializable {

    private final static long serialVersionUID = -940422004632222548L;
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
