/*
 * Carries a package's permission limits as read from JSON by Gson, mixing feature flags with count
 * limits. Every field is boxed or a String, so any key absent from the response leaves its field
 * null.
 */
package com.galvonor.najem.model.beans.Packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackagePermission implements Serializable {

    /**
     * Fixed so serialized copies stay readable; changing it makes old streams fail to deserialize.
     */
    private final static long serialVersionUID = 376747992736229888L;
    /**
     * Typed as a String, unlike the Boolean flags below, so callers compare or parse its text
     * themselves.
     */
    @SerializedName("contact_talents")
    @Expose
    private String contactTalents;
    @SerializedName("see_insights")
    @Expose
    private Boolean seeInsights;
    @SerializedName("special_online_courses")
    @Expose
    private Boolean specialOnlineCourses;
    @SerializedName("send_notifications")
    @Expose
    private Boolean sendNotifications;
    /**
     * Counts arrive as Strings; code that needs a number must parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("count_upload_opportunities")
    @Expose
    private String countUploadOpportunities;
    @SerializedName("count_sub_users")
    @Expose
    private String countSubUsers;

    /**
     * No args constructor for use in serialization
     */
    public PackagePermission() {
    }

    public String getContactTalents() {
        return contactTalents;
    }

    public void setContactTalents(String contactTalents) {
        this.contactTalents = contactTalents;
    }

    /**
     * Returns null, not false, when see_insights was absent.
     */
    public Boolean getSeeInsights() {
        return seeInsights;
    }

    public void setSeeInsights(Boolean seeInsights) {
        this.seeInsights = seeInsights;
    }

    public Boolean getSpecialOnlineCourses() {
        return specialOnlineCourses;
    }

    public void setSpecialOnlineCourses(Boolean specialOnlineCourses) {
        this.specialOnlineCourses = specialOnlineCourses;
    }

    public Boolean getSendNotifications() {
        return sendNotifications;
    }

    public void setSendNotifications(Boolean sendNotifications) {
        this.sendNotifications = sendNotifications;
    }

    public String getCountUploadOpportunities() {
        return countUploadOpportunities;
    }

    public void setCountUploadOpportunities(String countUploadOpportunities) {
        this.countUploadOpportunities = countUploadOpportunities;
    }

    public String getCountSubUsers() {
        return countSubUsers;
    }

    public void setCountSubUsers(String countSubUsers) {
        this.countSubUsers = countSubUsers;
    }

}
