/*
 * Stand-in for the Google Mobile Ads SDK class InterstitialAd: ads are not rebuilt; it is never
 * loaded, and loadAd reports ERROR_CODE_NO_FILL to the listener set at that time through a
 * main-thread post, so the caller finishes its own setup first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /**
     * Always false; in the SDK, true after loading.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public void show() {
    }
}
