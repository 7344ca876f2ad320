/*
 * Stand-in for the Facebook Audience Network SDK interface InterstitialAdListener: ads are not
 * rebuilt; no interstitial fills, so the display callbacks are never called.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
