/*
 * One package read by Gson, with a nested PackagePermission object and a Price object, both from
 * this same package. Either is null when its key is missing.
 */
package com.galvonor.najem.model.beans.Packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One package with its permissions and price.
 */
public class Datum implements Serializable {

    private final static long serialVersionUID = -2232376895249061102L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("package_permission")
    @Expose
    private PackagePermission packagePermission;
    /**
     * Resolves to Packages.Price in this package, not BuyCourse.Price, since no import overrides
     * it.
     */
    @SerializedName("price")
    @Expose
    private Price price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PackagePermission getPackagePermission() {
        return packagePermission;
    }

    public Price getPrice() {
        return price;
    }

}
