/*
 * Carries the user Gson reads from a login answer: id, name, email, account type, approval state
 * and a flag read from is_show_page_approved.
 */
package com.galvonor.najem.model.beans.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user; type_account is talent, brand or user, status waiting, reject or approved.
 */
public class User implements Serializable {

    private final static long serialVersionUID = -5386179145044016779L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("type_account")
    @Expose
    private String typeAccount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("is_show_page_approved")
    @Expose
    private Boolean isShowPageApproved;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTypeAccount() {
        return typeAccount;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getIsShowPageApproved() {
        return isShowPageApproved;
    }

}
