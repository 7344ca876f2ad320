/*
 * Stand-in for the Google Mobile Ads SDK banner class AdView: ads are not rebuilt; the view stays
 * empty, and loadAd reports ERROR_CODE_NO_FILL to the listener through a main-thread post, so the
 * caller can add the view before the failure arrives.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and always posts NO_FILL; the SDK fetches ads.
     */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
