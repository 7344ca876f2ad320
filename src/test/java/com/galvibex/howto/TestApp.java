package com.galvibex.howto;

import com.galvibex.howto.CarsDetail.CarsMainActivity;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.FuelInfo.HomeMainFragment;
import com.galvibex.howto.FuelInfo.SharedPref;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.adsconfig.AppController;
import com.galvibex.howto.database.AppDatabase;
import com.galvibex.howto.rest.ApiClient;
import com.galvibex.howto.utils.UpdateUtils;
import com.galvibex.howto.utils.Utils;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The app under Robolectric: starts the local stand-in server and points the four service
 * settings at it before AppController first asks a service. Frames are drawn only as the test's
 * clock moves, as on a phone, so the home screen's endless zoom animation does not keep an idle
 * looper busy forever. Robolectric makes a new application for every test in the same process, so
 * the app's process-wide state is set back to a fresh start here.
 */
public class TestApp extends AppController {

    @Override
    public void onCreate() {
        // StubServer starts only once per process, so every test gets the same port.
        String base = "http://127.0.0.1:" + StubServer.start() + "/";
        ApiClient.BASE_URL = base;
        AutoDataManager.BASE_URL = base + "cars/";
        Utils.SUB_URL = base + "rcdlstatus/vahan/rcDlHome.xhtml";
        HomeMainFragment.PRICE_SITE = base + "fuel";
        AdsConfig.blinkAdIndex = 0;
        AdsConfig.exitAdIndex = 0;
        AdsConfig.isUpdateAvailable = false;
        AdsConfig.isfirsttime = true;
        AppController.version = null;
        UpdateUtils.homeAdsData = null;
        UpdateUtils.fullAdData = new ArrayList<>();
        CarsMainActivity.SCREENS_COUNT = 0;
        // Uses reflection because these singletons are private; each named field must exist, be
        // static and not be final, or app creation fails.
        clear(AppDatabase.class, "INSTANCE");
        clear(AutoDataManager.class, "instance");
        clear(SharedPref.class, "mSharedPref");
        ShadowChoreographer.setPaused(true);
        // This comes last, so AppController's start sees the new URLs, the cleared state and the
        // paused Choreographer.
        super.onCreate();
    }

    private static void clear(Class<?> owner, String singleton) {
        try {
            // getDeclaredField finds only fields declared on owner itself, not inherited ones.
            Field field = owner.getDeclaredField(singleton);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
