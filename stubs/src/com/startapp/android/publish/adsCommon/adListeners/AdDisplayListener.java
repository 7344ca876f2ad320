/*
 * Stand-in for the StartApp SDK interface AdDisplayListener: ads are not rebuilt; the stand-in
 * StartAppAd only ever calls adNotDisplayed.
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
