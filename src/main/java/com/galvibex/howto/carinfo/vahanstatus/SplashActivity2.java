/*
 * Startup screen that loads ad settings and then opens HomeActivity. When online, fetchAdsData
 * requests the ad config for this package name, keeps it in UpdateUtils and caches the raw JSON in
 * a file; when offline, it goes straight to the home screen. The response, failure and fallback
 * paths call confirmStartAction, which posts adRunnable after a short delay. That runnable asks
 * AdsConfig for an interstitial when online, and its listener starts HomeActivity when the ad
 * closes or fails to load; offline it starts HomeActivity at once.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.adsconfig.AppController;
import com.galvibex.howto.rest.ApiClient;
import com.galvibex.howto.rest.ApiInterface;
import com.galvibex.howto.rest.model.HomeAdsData;
import com.galvibex.howto.utils.FileUtil;
import com.galvibex.howto.utils.UpdateUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity2 extends AppCompatActivity {



    private final Runnable adRunnable = new Runnable() {
        public void run() {
            if (SplashActivity2.isConnected()) {
                AdsConfig.setAdmobInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startMainActivity();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        startMainActivity();
                    }
                });
            } else {
                startMainActivity();
            }
        }
    };

    /**
     * Created with the activity on the main thread, so adRunnable and the startMainActivity calls
     * from it run there.
     */
    private final Handler adHandler = new Handler();


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Lifts all thread checks so the reads and writes of the cached ad file, which run on the
        // main thread here, are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        AppController.loadFB();
        AppController.loadAM();
        if (isConnected()) {
            try {
                fetchAdsData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            startMainActivity();
        }


    }

    /**
     * Checks connectivity again because the state may change after onCreate; offline, it falls
     * back to the cached file before confirmStartAction, and read errors from that fallback
     * propagate to the caller.
     */
    public void fetchAdsData() throws IOException {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (isConnected()) {
            Call<ResponseBody> call = apiService.getHomeAdsData(getPackageName());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body for non-success responses; for example, an
                        // HTTP 404 goes straight on without new ad data.
                        if (response.body() != null) {
                            String json = response.body().string();
                            UpdateUtils.homeAdsData = new Gson().fromJson(json, HomeAdsData.class);

                            if (UpdateUtils.homeAdsData != null) {
                                arrangeHomeAdsData();
                                // The cache is written only after the JSON parsed to a non-null
                                // object, so checkAdsInLocal later reads the last response that
                                // parsed.
                                FileUtil.saveFile(FileUtil.getHomeAdFile(SplashActivity2.this), json);
                                confirmStartAction();
                            } else {
                                // A null parse result, as Gson returns for an empty body, falls
                                // back to the cached copy.
                                checkAdsInLocal();
                                confirmStartAction();
                            }

                        } else {
                            confirmStartAction();
                        }
                    } catch (Exception e) {
                        // An unreadable body or a failed save still moves on, without fresh ad
                        // data.
                        e.printStackTrace();
                        confirmStartAction();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    confirmStartAction();
                }
            });

        } else {
            checkAdsInLocal();
            confirmStartAction();
        }
    }

    /**
     * Reads the cached file line by line, rejoining with newlines, and parses it into
     * UpdateUtils.homeAdsData. A missing file is printed and ignored, while other read errors
     * propagate. When parsing yields null, the method schedules the start itself.
     */
    private void checkAdsInLocal() throws IOException {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(FileUtil.getHomeAdFile(SplashActivity2.this)));
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            UpdateUtils.homeAdsData = new Gson().fromJson(sb.toString(), HomeAdsData.class);

            if (UpdateUtils.homeAdsData != null) {
                arrangeHomeAdsData();
            } else {
                confirmStartAction();

            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void arrangeHomeAdsData() {
        // Only a non-empty full-ads list replaces UpdateUtils.fullAdData, so an empty or missing
        // list keeps the earlier value.
        if (UpdateUtils.homeAdsData.getFullAdsSubList() != null && UpdateUtils.homeAdsData.getFullAdsSubList().size() != 0) {
            UpdateUtils.fullAdData = UpdateUtils.homeAdsData.getFullAdsSubList();

        }
    }

    private void confirmStartAction() {
        // Runs the ad step after 200 ms on the main thread's handler; a repeated call replaces
        // the pending step, so the home screen starts once.
        adHandler.removeCallbacks(adRunnable);
        adHandler.postDelayed(adRunnable, 200);

    }


    private void startMainActivity() {

        // A splash the user has left starts nothing.
        if (isDestroyed()) {
            return;
        }
        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacks(adRunnable);
    }


    /**
     * Static and built on the application context from AppController, so other screens such as
     * OwnerInfoActivity can call it. It returns true only when the active network is available and
     * connected, and false when there is no network or no connectivity service.
     */
    public static boolean isConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } else

            return false;


    }

}
