/*
 * One content entry read by Gson from id, title and url, with getters only. Any key the server
 * leaves out stays null.
 */
package com.galvonor.najem.model.beans.CategoryCourseContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One piece of class content.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = -6402683537913375674L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as plain text; nothing here opens or checks it.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
