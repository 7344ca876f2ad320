/*
 * Stand-in for the StartApp SDK class Ad: ads are not rebuilt; the base of StartAppAd, handed to
 * the display listener.
 */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
