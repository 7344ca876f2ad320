package com.galvibex.howto.utils;

import com.galvibex.howto.rest.model.HomeAdsData;

import java.util.ArrayList;

/**
 * Ad settings loaded by SplashActivity2 and shared with the other screens.
 */
public class UpdateUtils {

    /**
     * null until SplashActivity2 sets it. fullAdData starts empty, never null.
     */
    public static HomeAdsData homeAdsData;
    public static ArrayList<HomeAdsData.FullAdsSubData> fullAdData = new ArrayList<>();
}
