package com.galvonor.najem.model.beans.intrestedopportinity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An opportunity; isInterest is the caller's interest.
 */
public class Data implements Serializable {

    private final static long serialVersionUID = 8260463017790785015L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("brand")
    @Expose
    private Brand brand;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("compensation")
    @Expose
    private String compensation;
    @SerializedName("requirements")
    @Expose
    private String requirements;
    @SerializedName("is_interest")
    @Expose
    private Boolean isInterest;

    public Integer getId() {
        return id;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public String getCompensation() {
        return compensation;
    }

    public String getRequirements() {
        return requirements;
    }

    public Boolean getIsInterest() {
        return isInterest;
    }

}
