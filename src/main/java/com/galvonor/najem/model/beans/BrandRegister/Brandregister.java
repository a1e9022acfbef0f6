/*
 * Brand registration answers with status, message and a data block. The data block reuses the
 * login Data type, so a registration answer yields the same user-and-token shape as a login.
 */
package com.galvonor.najem.model.beans.BrandRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Login.Data;

import java.io.Serializable;

/**
 * Answer to a brand registration.
 */
public class Brandregister implements Serializable {

    private final static long serialVersionUID = 2064559807978317474L;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Login.Data, imported from the login package, holds the user and token.
     */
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
