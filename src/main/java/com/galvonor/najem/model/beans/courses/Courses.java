package com.galvonor.najem.model.beans.courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galvonor.najem.model.beans.usercourse.Course;

import java.io.Serializable;
import java.util.List;

/**
 * Answer whose data is a list of courses.
 */
public class Courses implements Serializable {

    private final static long serialVersionUID = 4329659581824619484L;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Course> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Course> getData() {
        return data;
    }

}
