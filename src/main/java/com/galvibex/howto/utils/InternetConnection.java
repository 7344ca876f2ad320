package com.galvibex.howto.utils;

import android.content.Context;

import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;

/**
 * Connectivity check used before a lookup; the same check as SplashActivity2.isConnected().
 */
public class InternetConnection {

    public static boolean checkConnection(Context context) {
        return SplashActivity2.isConnected();
    }
}
