package com.galvonor.najem.model.beans.BrandRegister;

import com.galvonor.najem.model.beans.Login.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The registered user and its token.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 6845521158913147681L;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("token")
    @Expose
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

}
