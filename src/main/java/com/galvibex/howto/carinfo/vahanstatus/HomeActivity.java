/*
 * Main menu screen with three cards that lead to vehicle search, licence details and a car
 * catalogue. Each card is gated by an interstitial ad, and the ad's close or failure callback
 * opens the target screen. onCreate starts an asynchronous brand fetch through AutoDataManager
 * that fills a horizontal list, and it loops two zoom animations on a promoted-app badge. onResume
 * rotates that badge through the circle ads in UpdateUtils.homeAdsData using the shared
 * AdsConfig.blinkAdIndex, and it can show a one-time update dialog driven by AdsConfig flags.
 * Pressing back shows an exit dialog only when the device is online and ad data has loaded.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.data.Brand;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.ConnectivityChangeReceiver;
import com.galvibex.howto.DLDetail.LicenceDetailActivity;
import com.galvibex.howto.adapter.AllBrandsAdapter;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.adsconfig.AppController;
import com.galvibex.howto.exitdailog.ExitAppDialog;
import com.galvibex.howto.rest.model.HomeAdsData;
import com.galvibex.howto.utils.AppPrefs;
import com.galvibex.howto.utils.RequestUtils;
import com.galvibex.howto.utils.UpdateUtils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView Card_RCSearch, Card_Licence, Card_Cars;
    public RecyclerView recyclerView;
    /**
     * This is the backing list for the brands adapter. It is filled at most once, by the fetch
     * callback.
     */
    ArrayList<Brand> arrayList;
    /**
     * Static reference to the running screen for use elsewhere; cleared when that screen is
     * destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppCompatActivity activity;
    /**
     * Shown while the brand fetch runs and hidden in both the success and the failure callbacks.
     */
    ProgressBar progressBar;
    AppPrefs appPrefs;
    private RelativeLayout llAdView;
    private ImageView imgAd;
    /**
     * Kept as a field so the dialog's button handlers can dismiss it; it is assigned in
     * showUpdateDialog.
     */
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        appPrefs = new AppPrefs(this);
        Card_RCSearch = findViewById(R.id.Card_RCSearch);
        Card_Licence = findViewById(R.id.Card_Licence);
        Card_Cars = findViewById(R.id.Card_Cars);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.text_privacy).setOnClickListener(this);
        Card_RCSearch.setOnClickListener(this);
        Card_Licence.setOnClickListener(this);
        Card_Cars.setOnClickListener(this);

        arrayList = new ArrayList<>();
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // directly. If the body is null, the list stays empty but the adapter is still set, which
        // leaves an empty strip.
        Callback<List<Brand>> callback = new Callback<List<Brand>>() {
            @Override
            public void onResponse(Call<List<Brand>> call, Response<List<Brand>> response) {
                recyclerView.setVisibility(View.VISIBLE);
                if (response.body() != null) {
                    arrayList.addAll(response.body());
                }
                // The layout manager and adapter are attached only on a response. After a failure
                // the list becomes visible with no adapter and shows nothing.
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                AllBrandsAdapter carBrandsAdapter = new AllBrandsAdapter(HomeActivity.this, arrayList);
                recyclerView.setAdapter(carBrandsAdapter);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Brand>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        };

        // The request is asynchronous: onCreate carries on and the progress bar stays visible
        // until one of the callbacks runs.
        AutoDataManager.getInstance(HomeActivity.this).getBrands(callback);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);

        // The two animations play back and forth: each one's end listener starts the other, so the
        // badge zooms in and out for as long as the screen lives.
        final Animation animOut = AnimationUtils.loadAnimation
                (this, R.anim.zoom_out_img_animation);
        final Animation animIn = AnimationUtils.loadAnimation
                (this, R.anim.zoom_in_img_animation);
        llAdView.startAnimation(animIn);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(animOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(animIn);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The shared index moves forward before loading, so each resume shows the next ad. With 3 ads
     * at index 2, the increment gives 3, which equals the size and wraps to 0. Callers must make
     * sure the list is non-empty, as onResume does.
     */
    private void showBlinkingAds() {
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        // The image address is built by appending the current ad's icon name to a fixed prefix.
        String path = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().
                get(AdsConfig.blinkAdIndex).getAppIcon();
        // Glide loads the image asynchronously into the badge. The application context is passed
        // instead of this activity.
        Glide.with(getApplicationContext()).load(path).into(imgAd);
    }

    @Override
    protected void onResume() {
        // When there is no connection, the badge is hidden and the no-internet dialog appears on
        // every resume.
        if (ConnectivityChangeReceiver.isConnected()) {
            if (UpdateUtils.homeAdsData != null &&
                    UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() > 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } else {
            llAdView.setVisibility(View.GONE);
            DialogUtil.showAlertDialog(getString(R.string.no_internet_message), HomeActivity.this);
        }

        if (AdsConfig.isUpdateAvailable) {
            // Clearing isfirsttime before showing the dialog makes later resumes skip it, unless
            // something sets the flag back to true.
            if (AdsConfig.isfirsttime) {
                AdsConfig.isfirsttime = false;
                showUpdateDialog();
            }
        }
        super.onResume();
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version " + AppController.version + " Available");
        builder.setMessage(getResources().getString(R.string.getUpdateData));

        // The Update button dismisses the dialog and hands this app's own package name to
        // RequestUtils.selectRateUs.
        builder.setPositiveButton("Update", (dialog, which) -> {
            if (alertDialog != null)
                alertDialog.dismiss();

            RequestUtils.selectRateUs(HomeActivity.this, HomeActivity.this.getPackageName());
        });
        builder.setNegativeButton("No Thanks", (dialog, which) -> {
            if (alertDialog != null)
                alertDialog.dismiss();
        });
        try {
            alertDialog = builder.create();
            // The dialog is shown through runOnUiThread, and isUpdateAvailable is set once it is
            // visible.
            runOnUiThread(() -> {
                if (alertDialog != null) {
                    alertDialog.show();
                    AdsConfig.isUpdateAvailable = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so destroying
        // an older instance does not wipe a newer one.
        if (activity == this) {
            activity = null;
        }
    }


    /**
     * The flags pick the ad network. An AdMob load failure calls back with (false, true) to try
     * StartApp, and both StartApp outcomes, hidden or not displayed, open FindOwnerActivity. When
     * offline, no ad is tried and the search screen opens directly.
     */
    private void vehiclesearchAction(final boolean showAdmob, final boolean showStartApp) {

        if (ConnectivityChangeReceiver.isConnected()) {
            if (showAdmob) {
                AdsConfig.setAdmobInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, FindOwnerActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        vehiclesearchAction(false, true);
                    }
                });

            } else if (showStartApp) {
                AdsConfig.setStartAppInterstitialAds(this, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, FindOwnerActivity.class));
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, FindOwnerActivity.class));
                    }
                });

            }
        } else {
            startActivity(new Intent(HomeActivity.this, FindOwnerActivity.class));
        }
    }

    /**
     * The Facebook interstitial is used only if it has already loaded; otherwise the licence
     * screen opens at once. Being offline or passing false also opens the screen directly.
     */
    private void LicenceAction(final boolean fbAd) {

        if (ConnectivityChangeReceiver.isConnected()) {
            if (fbAd) {
                if (AdsConfig.mFBInterstitialAd.isAdLoaded()) {
                    AdsConfig.setFBInterstitial(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            startActivity(new Intent(HomeActivity.this, LicenceDetailActivity.class));
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            // Calling with false opens the licence screen without the ad.
                            LicenceAction(false);
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                } else {
                    startActivity(new Intent(HomeActivity.this, LicenceDetailActivity.class));
                }

            } else {
                startActivity(new Intent(HomeActivity.this, LicenceDetailActivity.class));
            }
        } else {
            startActivity(new Intent(HomeActivity.this, LicenceDetailActivity.class));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Card_RCSearch:
                vehiclesearchAction(true, false);
                break;

            case R.id.Card_Licence:
                LicenceAction(true);
                break;

            case R.id.Card_Cars:
                // The connection is checked both before the ad and again inside the callbacks. If
                // it drops while the ad is showing, no screen opens.
                if (ConnectivityChangeReceiver.isConnected()) {
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (ConnectivityChangeReceiver.isConnected()) {
                                // The stored fragment state is reset to an empty string before
                                // CarsMainActivity starts.
                                appPrefs.setFragmentState("");
                                startActivity(new Intent(HomeActivity.this, CarsMainActivity.class));
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            if (ConnectivityChangeReceiver.isConnected()) {
                                appPrefs.setFragmentState("");
                                startActivity(new Intent(HomeActivity.this, CarsMainActivity.class));
                            }
                        }
                    });


                } else {
                    DialogUtil.showAlertDialog(getString(R.string.no_internet_message), HomeActivity.this);
                }
                break;

            case R.id.imgAd:
                try {
                    // This opens the link of the ad currently on the badge, then advances the
                    // shared index with the same wrap as showBlinkingAds. With 3 ads at index 0, a
                    // click opens ad 0 and sets the index to 1, and the next resume moves it to 2.
                    // A null ad data object or a bad index throws here, and the exception is
                    // caught and only printed.
                    RequestUtils.selectRateUs(HomeActivity.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().
                            get(AdsConfig.blinkAdIndex).getAppLink());
                    AdsConfig.blinkAdIndex++;
                    if (AdsConfig.blinkAdIndex == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                        AdsConfig.blinkAdIndex = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.text_privacy:
                if (ConnectivityChangeReceiver.isConnected()) {
                    // Every link in the chain is checked before the first policy entry is read. A
                    // null or empty value produces the toast instead.
                    if (UpdateUtils.homeAdsData != null &&
                            UpdateUtils.homeAdsData.getPolicyList() != null && UpdateUtils.homeAdsData.getPolicyList().size() != 0
                            && !TextUtils.isEmpty(UpdateUtils.homeAdsData.getPolicyList().get(0).getPolicy())) {
                        // ACTION_VIEW with the parsed address leaves it to whichever installed app
                        // handles that URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateUtils.homeAdsData.getPolicyList().get(0).getPolicy())));
                    } else {
                        Toast.makeText(this, "Privacy Policy Not Available Right Now", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DialogUtil.showAlertDialog(getString(R.string.no_internet_message), HomeActivity.this);
                }
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // The exit dialog needs both a connection and loaded ad data; otherwise back behaves as
        // default and closes the screen.
        if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null) {
            new ExitAppDialog(HomeActivity.this).show();
        } else {
            super.onBackPressed();
        }
    }
}
