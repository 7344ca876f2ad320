package com.galvibex.howto.FuelInfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "fuel_pref" file, which holds the chosen fuel city. init must run before
 * read or write.
 */
public class SharedPref {

    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        // Only the first call opens the file; later calls reuse it whatever context they pass.
        if (mSharedPref == null) {
            mSharedPref = context.getApplicationContext().getSharedPreferences("fuel_pref", Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        mSharedPref.edit().putString(key, value).apply();
    }
}
