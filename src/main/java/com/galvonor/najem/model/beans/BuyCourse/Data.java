/*
 * Holds one course's purchase details as parsed from JSON by Gson: identity, text, image, overview
 * URL, free and discount flags, and price objects. It is Serializable so instances can be written
 * out as serialized objects.
 */
package com.galvonor.najem.model.beans.BuyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    /**
     * Java deserialization rejects streams written with a different value, so changing it breaks
     * stored instances.
     */
    private final static long serialVersionUID = -8501253404599420228L;
    /**
     * SerializedName maps each snake_case JSON key to its field; Expose only matters if the Gson
     * instance excludes unannotated fields.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("overview_url")
    @Expose
    private String overviewUrl;
    /**
     * Boxed flags are null when the key is missing, so unboxing them in a condition would throw
     * NullPointerException.
     */
    @SerializedName("is_free")
    @Expose
    private Boolean isFree;
    @SerializedName("is_discount")
    @Expose
    private Boolean isDiscount;
    /**
     * Serializing a Data works only if these price objects are serializable or null.
     */
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("discount_price")
    @Expose
    private DiscountPrice discountPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public Boolean getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(Boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public DiscountPrice getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(DiscountPrice discountPrice) {
        this.discountPrice = discountPrice;
    }

}
