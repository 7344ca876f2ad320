package com.galvibex.howto;

import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;

/**
 * Connectivity check used by the screens that show ads; the same check as
 * SplashActivity2.isConnected().
 */
public class ConnectivityChangeReceiver {

    /**
     * Needs no context; SplashActivity2 decides how connectivity is read.
     */
    public static boolean isConnected() {
        return SplashActivity2.isConnected();
    }
}
