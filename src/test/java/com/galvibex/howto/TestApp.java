package com.galvibex.howto;

import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.FuelInfo.HomeMainFragment;
import com.galvibex.howto.adsconfig.AppController;
import com.galvibex.howto.rest.ApiClient;
import com.galvibex.howto.utils.Utils;

import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

/**
 * The app under Robolectric: starts the local stand-in server and points the four service
 * settings at it before AppController first asks a service. Frames are drawn only as the test's
 * clock moves, as on a phone, so the home screen's endless zoom animation does not keep an idle
 * looper busy forever.
 */
public class TestApp extends AppController {

    @Override
    public void onCreate() {
        String base = "http://127.0.0.1:" + StubServer.start() + "/";
        ApiClient.BASE_URL = base;
        AutoDataManager.BASE_URL = base + "cars/";
        Utils.SUB_URL = base + "rcdlstatus/vahan/rcDlHome.xhtml";
        HomeMainFragment.PRICE_SITE = base + "fuel";
        ShadowChoreographer.setPaused(true);
        super.onCreate();
    }
}
