/*
 * Stand-in for the Facebook Audience Network SDK interface Ad: ads are not rebuilt; every ad
 * object of this package implements it so listeners can be told which ad reported.
 */
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
