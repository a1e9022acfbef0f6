/*
 * Holds the data block of a login answer: the user and the token text. Either field stays null
 * when its key is missing.
 */
package com.galvonor.najem.model.beans.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user and its token.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 543513143857896612L;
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
