/*
 * Login answer read by Gson with status, message and one Login.Data holding the user and token.
 * Brandregister reuses that same Data.
 */
package com.galvonor.najem.model.beans.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login answer.
 */
public class Login implements Serializable {

    private final static long serialVersionUID = 260848637658828282L;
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
