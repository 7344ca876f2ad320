/*
 * Stand-in for the Facebook Audience Network SDK class NativeAd: ads are not rebuilt; loadAd
 * reports NO_FILL to the listener through a main-thread post.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always NO_FILL; the SDK requests ads.
     */
    @Override
    public void loadAd() {
        final NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }
}
