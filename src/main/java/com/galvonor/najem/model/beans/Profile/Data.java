package com.galvonor.najem.model.beans.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = -1347291688098504671L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type_account")
    @Expose
    private String typeAccount;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("cover_image")
    @Expose
    private String coverImage;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeAccount() {
        return typeAccount;
    }

    public String getAbout() {
        return about;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoverImage() {
        return coverImage;
    }

}
