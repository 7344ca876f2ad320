/*
 * Holds one suggested app as strings that the pager adapter shows as text, loads as images or
 * opens as links.
 */
package com.galvibex.howto.exitdailog;

public class SuggestedAppModel {
    public String rating;
    public String installs;
    public String appName;
    public String description;
    public String icon;
    public String promotionPhoto;
    public String packageName;
    public String pubName;
    public String promotionLink;
}
