/*
 * Wraps one private SharedPreferences file, named by USER_PREFS, with getters and setters for a
 * first-launch flag and several string values. The constructor opens the file and creates a single
 * editor that every setter reuses. Each setter stores its value and commits at once, so a later
 * getter on any instance sees it. String getters return an empty string for keys that were never
 * written.
 */
package com.galvibex.howto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {


    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public static final String USER_PREFS = "USER PREFS";    // app's shared preferences

    public final SharedPreferences appSharedPref;
    public final SharedPreferences.Editor prefEditor;
    /**
     * The values of these fields, not their names, are the keys in the preferences file; for
     * example, setcity writes under the key "city" and setBranch under "Branch".
     */
    public final String FragmentState = "FragmentState";
    public final String bId = "bId";
    public final String state = "state";
    public final String city = "city";
    public final String Branch = "Branch";
    public final String Detail = "Detail";

    /**
     * The lint warning is suppressed because the editor is created here without a commit; the
     * commits happen in the setters.
     */
    @SuppressLint("CommitPrefEdits")
    public AppPrefs(Context appContext) {
        this.appSharedPref = appContext.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        prefEditor.commit();
    }

    /**
     * Defaults to true, so every launch counts as the first until false has been stored through
     * setFirstTimeLaunch.
     */
    public boolean isFirstTimeLaunch() {
        return appSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFragmentState(String fragment) {
        prefEditor.putString(FragmentState, fragment).commit();
    }

    public String getFragmentState() {
        return appSharedPref.getString(FragmentState, "");
    }

    public String getbId() {
        return appSharedPref.getString(bId, "");
    }

    public void setbId(String id) {
        prefEditor.putString(bId, id).commit();
    }

    public String getstate() {
        return appSharedPref.getString(state, "");
    }

    public void setstate(String value) {
        prefEditor.putString(state, value).commit();
    }

    public String getBranch() {
        return appSharedPref.getString(Branch, "");
    }

    public void setBranch(String value) {
        prefEditor.putString(Branch, value).commit();
    }

    public String getDetail() {
        return appSharedPref.getString(Detail, "");
    }

    public void setDetail(String value) {
        prefEditor.putString(Detail, value).commit();
    }

    public String getcity() {
        return appSharedPref.getString(city, "");
    }

    public void setcity(String value) {
        prefEditor.putString(city, value).commit();
    }
}
