/*
 * Reads and writes values in one private SharedPreferences file. When the context is null, the
 * static getters return the given default and the setters do nothing. The setters commit
 * synchronously.
 */
package com.galvibex.howto.exitdailog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class PreferenceHelper {

    /**
     * Every method uses this single file name, so all keys share one store.
     */
    private static final String PREF_NAME = "CHUMOB+CO.,+LTD.";

    /**
     * Gson parses the stored JSON into a raw ArrayList; a missing key gives null, Gson then
     * returns null, and an empty list comes back.
     */
    public static ArrayList<String> getListString(Context context, String key) {
        Gson gson = new GsonBuilder().create();
        ArrayList<String> list;
        String storedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        list = gson.fromJson(storedPrefs, ArrayList.class);
        if (list == null)
            return new ArrayList<>();
        return list;
    }

    /**
     * Reads arrayName_size, then keys arrayName_0 through size-1; a missing element is added as
     * null, and a missing size gives an empty list.
     */
    public ArrayList<String> loadArray(String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int size = prefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            array.add(prefs.getString(arrayName + "_" + i, null));
        }
        return array;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            // commit blocks until the write finishes and returns a success flag, which is ignored
            // here.
            editor.commit();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void saveInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE).getInt(key, defaultValue);
        }
        return defaultValue;
    }


}
