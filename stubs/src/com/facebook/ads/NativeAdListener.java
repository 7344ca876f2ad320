/*
 * Stand-in for the Facebook Audience Network SDK interface NativeAdListener: ads are not rebuilt;
 * onMediaDownloaded is never called because no native ad fills.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
