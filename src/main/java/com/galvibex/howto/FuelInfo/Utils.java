package com.galvibex.howto.FuelInfo;

import android.content.Context;

import com.galvibex.howto.carinfo.vahanstatus.SplashActivity2;

/**
 * Singleton helper of the fuel screens; its network check is SplashActivity2.isConnected().
 */
public class Utils {

    private static Utils instance;

    /**
     * Created on the first call and kept after that in the static field.
     */
    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        return SplashActivity2.isConnected();
    }
}
