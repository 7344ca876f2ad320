/*
 * Gson model for a response carrying two JSON arrays of app records, blinkAdsDetails and
 * homeAdsDetails, with each element parsed into the nested AdsSubData. The outer object only
 * stores and exposes the lists. AdsSubData maps each JSON key to a field through @SerializedName,
 * so Java names differ from wire names: for example, appNo reads the key no and appBanner reads
 * banner.
 */
package com.galvibex.howto.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsData {

    /**
     * No list is created up front, so a response without this key leaves the field null and
     * callers must check before iterating.
     */
    @SerializedName("blinkAdsDetails")
    private ArrayList<AdsSubData> blinkAdsDetails;

    @SerializedName("homeAdsDetails")
    private ArrayList<AdsSubData> homeAdsDetails;

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this
     * object.
     */
    public ArrayList<AdsSubData> getBlinkAdsDetails() {
        return blinkAdsDetails;
    }

    public void setBlinkAdsDetails(ArrayList<AdsSubData> blinkAdsDetails) {
        this.blinkAdsDetails = blinkAdsDetails;
    }

    public ArrayList<AdsSubData> getHomeAdsDetails() {
        return homeAdsDetails;
    }

    public void setHomeAdsDetails(ArrayList<AdsSubData> homeAdsDetails) {
        this.homeAdsDetails = homeAdsDetails;
    }


    /**
     * Static, so Gson builds it through the implicit no-args constructor and the field
     * initialisers act as defaults for absent keys. A record with no id key gets appId 1, and one
     * with no no key gets appNo 0.
     */
    public static final class AdsSubData {

        @SerializedName("no")
        private int appNo = 0;
        @SerializedName("id")
        private int appId = 1;
        @SerializedName("app_name")
        private String appName = "";
        @SerializedName("app_package")
        private String appPackage = "";
        @SerializedName("app_icon")
        private String appIcon = "";
        @SerializedName("gdc_name")
        private String gdcName = "";
        @SerializedName("banner")
        private String appBanner = "";
        /**
         * An explicit JSON null for a string key overwrites the empty-string default with null, so
         * the empty default covers missing keys only.
         */
        @SerializedName("description")
        private String appDescription = "";
        /**
         * Rating and download stay strings as received; turning them into numbers is left to the
         * caller.
         */
        @SerializedName("rating")
        private String appRating = "";
        @SerializedName("download")
        private String appDownload = "";

        public int getAppNo() {
            return appNo;
        }

        public void setAppNo(int appNo) {
            this.appNo = appNo;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getAppBanner() {
            return appBanner;
        }

        public void setAppBanner(String appBanner) {
            this.appBanner = appBanner;
        }

        public String getAppDescription() {
            return appDescription;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public String getAppRating() {
            return appRating;
        }

        public void setAppRating(String appRating) {
            this.appRating = appRating;
        }

        public String getAppDownload() {
            return appDownload;
        }

        public void setAppDownload(String appDownload) {
            this.appDownload = appDownload;
        }
    }
}
