/*
 * Gson model for a response in which seven JSON arrays map into lists of three nested shapes.
 * PolicyData carries policy text with gdcName and gdcCode. FullAdsSubData carries full app records
 * for the adsDetails key, and AdsSubData carries name, link, banner and icon for the five
 * remaining ad lists. The outer class only holds and exposes the lists, and any list whose key is
 * missing from the JSON stays null because none is initialised.
 */
package com.galvibex.howto.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeAdsData {

    /**
     * Entries are PolicyData, an inner non-static class, so each instance is tied to an enclosing
     * HomeAdsData object.
     */
    @SerializedName("PrivacyPolicy")
    private ArrayList<PolicyData> policyList;
    /**
     * This list and the advDetail, advBackDetails, advDetailCircleAds and blinkAdsList lists use
     * the AdsSubData declared below in this class, not AdsData.AdsSubData.
     */
    @SerializedName("SliderBanner")
    private ArrayList<AdsSubData> sliderBanner;
    @SerializedName("advDetail")
    private ArrayList<AdsSubData> advDetail;
    @SerializedName("advBackDetails")
    private ArrayList<AdsSubData> advBackDetails;
    @SerializedName("advDetail_Circle_Ads")
    private ArrayList<AdsSubData> advDetailCircleAds;
    /**
     * Only this list uses FullAdsSubData, the record with numeric no and id plus name, package,
     * icon, banner, description, rating and download.
     */
    @SerializedName("adsDetails")
    private ArrayList<FullAdsSubData> fullAdsSubList;
    /**
     * The JSON key FullScreenBanner fills the field named blinkAdsList, so searching the code for
     * either name alone misses the other.
     */
    @SerializedName("FullScreenBanner")
    private ArrayList<AdsSubData> blinkAdsList;

    /**
     * Getters hand back the stored list itself, not a copy, so a caller's edits change this
     * object, and the result may be null when the key was absent.
     */
    public ArrayList<PolicyData> getPolicyList() {
        return policyList;
    }

    public void setPolicyList(ArrayList<PolicyData> policyList) {
        this.policyList = policyList;
    }

    public ArrayList<AdsSubData> getSliderBanner() {
        return sliderBanner;
    }

    public void setSliderBanner(ArrayList<AdsSubData> sliderBanner) {
        this.sliderBanner = sliderBanner;
    }

    public ArrayList<AdsSubData> getAdvDetail() {
        return advDetail;
    }

    public void setAdvDetail(ArrayList<AdsSubData> advDetail) {
        this.advDetail = advDetail;
    }

    public ArrayList<AdsSubData> getAdvBackDetails() {
        return advBackDetails;
    }

    public void setAdvBackDetails(ArrayList<AdsSubData> advBackDetails) {
        this.advBackDetails = advBackDetails;
    }

    public ArrayList<FullAdsSubData> getFullAdsSubList() {
        return fullAdsSubList;
    }

    public void setFullAdsSubList(ArrayList<FullAdsSubData> fullAdsSubList) {
        this.fullAdsSubList = fullAdsSubList;
    }

    public ArrayList<AdsSubData> getAdvDetailCircleAds() {
        return advDetailCircleAds;
    }

    public void setAdvDetailCircleAds(ArrayList<AdsSubData> advDetailCircleAds) {
        this.advDetailCircleAds = advDetailCircleAds;
    }

    public ArrayList<AdsSubData> getBlinkAdsList() {
        return blinkAdsList;
    }

    public void setBlinkAdsList(ArrayList<AdsSubData> blinkAdsList) {
        this.blinkAdsList = blinkAdsList;
    }


    /**
     * Holds policy text plus gdcName and gdcCode, each read from the JSON key of the same name.
     */
    public class PolicyData {

        @SerializedName("policy")
        private String policy = "";
        @SerializedName("gdcName")
        private String gdcName = "";
        @SerializedName("gdcCode")
        private String gdcCode = "";

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getGdcCode() {
            return gdcCode;
        }

        public void setGdcCode(String gdcCode) {
            this.gdcCode = gdcCode;
        }
    }

    /**
     * Same JSON keys and initial values as AdsData.AdsSubData but a separate type, so a key added
     * to one is not picked up by the other. It is static, so Gson builds it through the implicit
     * no-args constructor and the initialisers apply when a key is absent: no becomes 0 and id
     * becomes 1.
     */
    public static final class FullAdsSubData {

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
        @SerializedName("description")
        private String appDescription = "";
        /**
         * Rating and download are read as strings, so any numeric use needs parsing by the caller.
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

    /**
     * Distinct from AdsData.AdsSubData and FullAdsSubData despite the shared naming; it holds the
     * name, link, banner and icon keys, so imports must pick the intended nested class.
     */
    public static class AdsSubData {

        @SerializedName("name")
        private String appName = "";
        @SerializedName("link")
        private String appLink = "";
        /**
         * The banner key fills appImage here, whereas in FullAdsSubData the same key fills
         * appBanner.
         */
        @SerializedName("banner")
        private String appImage = "";
        @SerializedName("icon")
        private String appIcon = "";

        private int viewType = 1;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
