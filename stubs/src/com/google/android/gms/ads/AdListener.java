/*
 * Stand-in for the Google Mobile Ads SDK class AdListener: ads are not rebuilt; the stand-in ads
 * only ever call onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
