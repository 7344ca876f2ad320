/*
 * Checks app start: the splash screen must open HomeActivity and finish itself, after writing the
 * home ad file and filling UpdateUtils.homeAdsData with circle ads. The home screen loads its
 * brand strip and fuel panel in the background, so the test waits with TestSupport.idleUntil for
 * both before reading the screen.
 */
package com.galvibex.howto;

import com.galvibex.howto.carinfo.vahanstatus.HomeActivity;
import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;
import com.galvibex.howto.utils.FileUtil;
import com.galvibex.howto.utils.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsConfigAndMovesOnToHome() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        HomeActivity home = TestSupport.next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(FileUtil.getHomeAdFile(splash).exists());
        assertTrue(UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() > 0);
        // The brand strip and the fuel panel come from the stand-in services the settings name.
        TestSupport.idleUntil("brands and Delhi's prices",
                () -> TestSupport.screen(home).contains("₹ 87.62") && TestSupport.screen(home).contains("Hyundai"));
        // The screen is read once after the wait, so both assertions check the same snapshot.
        String screen = TestSupport.screen(home);
        assertTrue(screen, screen.contains("Maruti") && screen.contains("Hyundai"));
        assertTrue(screen, screen.contains("Delhi") && screen.contains("₹ 94.72"));
    }
}
