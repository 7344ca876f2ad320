package com.galvibex.howto.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Shared ad state and the ad calls the screens make; each ad reports to the listener it is given,
 * after the call returns.
 */
public class AdsConfig {

    /** Index of the circle ad shown on the home screens. */
    public static int blinkAdIndex;
    /** Index of the next suggested app in the exit dialog. */
    public static int exitAdIndex;
    public static boolean isUpdateAvailable;
    public static boolean isfirsttime = true;
    public static InterstitialAd mFBInterstitialAd;
    static com.google.android.gms.ads.InterstitialAd mAdmobInterstitialAd;

    /** Shows the AdMob interstitial when one is loaded, otherwise loads one for the listener. */
    public static void setAdmobInterstitial(AdListener listener) {
        // The listener is replaced on every call, so only the latest caller hears this ad's
        // events.
        mAdmobInterstitialAd.setAdListener(listener);
        if (mAdmobInterstitialAd.isLoaded()) {
            // When nothing is loaded, this call only starts a load, and nothing is shown until a
            // later call.
            mAdmobInterstitialAd.show();
        } else {
            mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Shows the Facebook interstitial when one is loaded, otherwise loads one for the listener. */
    public static void setFBInterstitial(InterstitialAdListener listener) {
        mFBInterstitialAd.setAdListener(listener);
        if (mFBInterstitialAd.isAdLoaded()) {
            mFBInterstitialAd.show();
        } else {
            mFBInterstitialAd.loadAd();
        }
    }

    public static void setStartAppInterstitialAds(Activity activity, StartAppAd.AdMode adMode, AdDisplayListener listener) {
        StartAppAd startAppAd = new StartAppAd(activity);
        // A new StartAppAd loads and shows on each call, with nothing kept between calls.
        startAppAd.loadAd(adMode);
        startAppAd.showAd(listener);
    }

    public static View setAdMobBanner(Context context, AdListener listener) {
        return admobBanner(context, AdSize.BANNER, listener);
    }

    public static View setAdmobBanner_Medium_Rectangle(Context context, AdListener listener) {
        return admobBanner(context, AdSize.MEDIUM_RECTANGLE, listener);
    }

    private static View admobBanner(Context context, AdSize adSize, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        // Returned before the ad has loaded; it shows only once the caller adds the view to a
        // layout.
        return adView;
    }

    public static View setFbBanner(Context context, com.facebook.ads.AdListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View setStartAppBanner(Context context) {
        // Unlike the other banners, this one takes no listener.
        return new Banner(context);
    }

    /**
     * Loads a Facebook native ad for the container; the ad SDK in this build never fills, so the
     * listener gets onError and the container stays as the caller prepared it.
     */
    public static void setFbNative(Activity activity, RelativeLayout container, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(activity);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }
}
