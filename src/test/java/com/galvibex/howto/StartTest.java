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
        TestSupport.next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(FileUtil.getHomeAdFile(splash).exists());
        assertTrue(UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() > 0);
    }
}
