/*
 * Robolectric tests of how the splash and home screens use the downloaded config. They check that
 * the splash moves on when offline or when the config cannot be parsed, that the circle ad
 * advances on each resume, that the privacy link opens, and that the update prompt appears.
 * homeScreen drives the splash until it starts the next screen, then builds HomeActivity from that
 * same intent. Several tests read or replace static fields that outlive any one activity:
 * UpdateUtils.homeAdsData, AdsConfig.blinkAdIndex, AdsConfig.isUpdateAvailable and
 * ApiClient.BASE_URL. Their assertions depend on what the splash loaded into these fields.
 */
package com.galvibex.howto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galvibex.howto.FuelInfo.SelectCity;
import com.galvibex.howto.adsconfig.AdsConfig;
import com.galvibex.howto.adsconfig.AppController;
import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.R;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;
import com.galvibex.howto.rest.ApiClient;
import com.galvibex.howto.rest.model.HomeAdsData;
import com.galvibex.howto.utils.UpdateUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private static final String PKG = "com.galvibex.howto.carinfo.vahanstatus";

    /**
     * Drops the controller; tests that need pause and resume call homeScreen instead.
     */
    private static HomeActivity home() {
        return homeScreen().get();
    }

    /** The home screen the splash moves on to, with its lifecycle at hand. */
    private static ActivityController<HomeActivity> homeScreen() {
        // setup takes the splash through create, start and resume, but the home screen may be
        // started later, so the next line waits for it.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // peek leaves the intent queued so the next line can still take it with
        // getNextStartedActivity.
        TestSupport.idleUntil("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Building from the splash's own intent keeps any extras the splash put on it.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** The link of the next screen the activity started, or null. */
    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so a second call gives the
        // following intent or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void offlineSplashMovesOnAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app look offline; the splash is then expected to start
        // HomeActivity during setup itself, with no waiting and no config loaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(UpdateUtils.homeAdsData);
    }

    @Test
    public void unreadableConfigStillMovesOn() throws IOException {
        HttpServer config = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        config.createContext("/", ex -> {
            // A truncated JSON array fails to parse; homeScreen still has to see the splash move
            // on, and the ads data must stay null.
            byte[] body = "{\"PrivacyPolicy\": [".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        config.start();
        try {
            // BASE_URL is static, so it must be set before homeScreen builds the splash that
            // fetches the config.
            ApiClient.BASE_URL = "http://127.0.0.1:" + config.getAddress().getPort() + "/";
            homeScreen();
            assertNull(UpdateUtils.homeAdsData);
        } finally {
            config.stop(0);
        }
    }

    @Test
    public void circleAdRotatesOnResumeAndTapOpensShownAd() {
        ActivityController<HomeActivity> screen = homeScreen();
        HomeActivity home = screen.get();
        // The ad panel is only visible here because the splash loaded circle-ad entries.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        // The first resume moves the index from 0 to entry 1; the tap opens it and moves on to 0.
        home.findViewById(R.id.imgAd).performClick();
        assertEquals("market://details?id=com.galvibex.rto.examguide", opened(home));
        assertEquals(0, AdsConfig.blinkAdIndex);
        // Pausing and resuming the same screen advances the shared index from 0 to 1.
        screen.pause().resume();
        assertEquals(1, AdsConfig.blinkAdIndex);
        // SelectCity, reached through the fuel panel's change-city button, resumes with the next ad.
        home.findViewById(R.id.btnChangeCity).performClick();
        SelectCity city = TestSupport.next(home, SelectCity.class);
        // Resuming SelectCity moves the shared index from 1 back to 0, so the index wraps instead
        // of growing.
        assertEquals(0, AdsConfig.blinkAdIndex);
        assertEquals(View.VISIBLE, city.findViewById(R.id.llAdView).getVisibility());
        city.findViewById(R.id.imgAd).performClick();
        assertEquals("market://details?id=com.galvibex.fuelprice.daily", opened(city));
    }

    @Test
    public void privacyOpensFirstPolicyOrSaysNotAvailable() {
        HomeActivity home = home();
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals("https://galvibex.example/privacy/vahanstatus.html", opened(home));
        // An empty HomeAdsData stands for a config with no policy entries; the click then only
        // toasts and starts nothing.
        UpdateUtils.homeAdsData = new HomeAdsData();
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals("Privacy Policy Not Available Right Now", ShadowToast.getTextOfLatestToast());
        assertNull(opened(home));
    }

    @Test
    public void updatePromptShowsOnceAndOpensStorePage() {
        // Waits for the update check that the splash or application starts, so that the home
        // screen sees the flag when it is created.
        TestSupport.idleUntil("the update check", () -> AdsConfig.isUpdateAvailable);
        HomeActivity home = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("New Version 2 Available"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store page is started after the click, not during it, so the test waits for it.
        TestSupport.idleUntil("the store page", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("market://details?id=" + PKG, opened(home));
        assertFalse(dialog.isShowing());
        // Once per process: a second home screen shows no prompt.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The latest dialog is still the first one, which proves the second home screen opened
        // none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noUpdatePromptWithoutHigherVersion() {
        // With the installed version code raised to 2, the version the prompt advertised is no
        // longer higher.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PKG).setLongVersionCode(2);
        // Runs a fresh check against the new version code.
        AppController.getInstance().checkForUpdate();
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Waits until the client used by ApiClient has no running or queued calls, so every check
        // has answered.
        TestSupport.idleUntil("the update checks", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs callbacks that the answers posted to the main thread before the home screen is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        home();
        assertFalse(AdsConfig.isUpdateAvailable);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message is the dialog's text, so an unexpected prompt shows what it said.
        assertNull(dialog == null ? null : TestSupport.texts(dialog.getWindow().getDecorView()), dialog);
    }
}
