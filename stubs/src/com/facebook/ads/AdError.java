/*
 * Stand-in for the Facebook Audience Network SDK class AdError: ads are not rebuilt; the only
 * error the stand-ins report is NO_FILL.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
