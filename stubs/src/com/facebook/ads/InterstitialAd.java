/*
 * Stand-in for the Facebook Audience Network SDK class InterstitialAd: ads are not rebuilt; it is
 * never loaded, and loadAd reports NO_FILL to the listener set at that time through a main-thread
 * post, so the caller finishes its own setup first.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts NO_FILL; the SDK requests a real ad.
     */
    @Override
    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
