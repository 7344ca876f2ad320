package com.galvibex.howto.adsconfig;

import android.app.Application;

import com.facebook.ads.InterstitialAd;
import com.galvibex.howto.rest.ApiClient;
import com.galvibex.howto.rest.ApiInterface;
import com.galvibex.howto.rest.model.VersionData;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: keeps the instance for static access, preloads the interstitials and asks the
 * app-config server whether a newer version exists.
 */
public class AppController extends Application {

    /** The newest version code on the server, set when it is above the installed one. */
    public static String version;
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before loadFB() and loadAM(), which build their ad objects from this instance.
        instance = this;
        // Loaded here too, so a screen restored without the splash still finds the ad objects.
        loadFB();
        loadAM();
        checkForUpdate();
    }

    /**
     * Replaces the shared object with a new one on every call, so an ad loaded by an earlier call
     * is dropped. It relies on instance, which onCreate() sets.
     */
    public static void loadFB() {
        AdsConfig.mFBInterstitialAd = new InterstitialAd(instance);
        AdsConfig.mFBInterstitialAd.loadAd();
    }

    public static void loadAM() {
        AdsConfig.mAdmobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(instance);
        AdsConfig.mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets AdsConfig.isUpdateAvailable and version when the server's highest version_code is above
     * the installed versionCode; any failure leaves both unchanged.
     */
    public void checkForUpdate() {
        ApiClient.getClient().create(ApiInterface.class)
                .getVersionDataFromServer("appServices/getAppVersion.php?pkgname=" + getPackageName())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) {
                                return;
                            }
                            // The body can be read only once, and here it is read in full.
                            VersionData data = new Gson().fromJson(response.body().string(), VersionData.class);
                            // Starting at 0 means an empty list never reports an update. A null
                            // list throws, and the catch leaves both fields unchanged.
                            int latest = 0;
                            for (VersionData.VersionCode code : data.getListVersion()) {
                                latest = Math.max(latest, code.getVersionCode());
                            }
                            int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            // Example: server codes 3, 7 and 5 with installed 6 set version to
                            // "7". With installed 7 nothing changes.
                            if (latest > installed) {
                                version = String.valueOf(latest);
                                AdsConfig.isUpdateAvailable = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
