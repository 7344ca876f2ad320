/*
 * Stand-in for the Facebook Audience Network SDK banner class AdView: ads are not rebuilt; the
 * view stays empty, and loadAd reports NO_FILL to the listener through a main-thread post, so
 * the caller can add the view before the error arrives.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts NO_FILL; the SDK fetches an ad.
     */
    @Override
    public void loadAd() {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }
}
