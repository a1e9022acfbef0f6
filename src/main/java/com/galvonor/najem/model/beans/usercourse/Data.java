package com.galvonor.najem.model.beans.usercourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.Home.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * User home content.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 9074115738398528004L;
    @SerializedName("courses")
    @Expose
    private List<Course> courses;
    @SerializedName("banner")
    @Expose
    private List<Banner> banner;

    public List<Course> getCourses() {
        return courses;
    }

    public List<Banner> getBanner() {
        return banner;
    }

}
