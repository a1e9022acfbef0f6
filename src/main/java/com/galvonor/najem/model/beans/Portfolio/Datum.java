package com.galvonor.najem.model.beans.Portfolio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One portfolio item; type is image or video, file its URL.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = 2473435231675597718L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("file")
    @Expose
    private String file;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFile() {
        return file;
    }

}
