/*
 * Stand-in for the StartApp SDK class StartAppAd: ads are not rebuilt; nothing loads, and showAd
 * reports adNotDisplayed to its listener through a main-thread post, so the caller finishes its
 * own setup first.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    /** Only the mode the app asks for. */
    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /** Nothing fills, whatever the mode. */
    public void loadAd(AdMode mode) {
    }

    /**
     * Always posts adNotDisplayed; StartApp shows loaded ads.
     */
    public boolean showAd(final AdDisplayListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        }
        return false;
    }
}
