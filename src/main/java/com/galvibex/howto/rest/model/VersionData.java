/*
 * Gson model for a response whose version array holds objects with an integer version_code.
 */
package com.galvibex.howto.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionData {

    /**
     * Static and mutable, so one value is shared across the process; Gson skips static fields, so
     * parsing never sets it.
     */
    public static boolean isShownUpdateDialog = false;

    @SerializedName("version")
    private ArrayList<VersionCode> listVersion;

    public ArrayList<VersionCode> getListVersion() {
        return listVersion;
    }

    public void setListVersion(ArrayList<VersionCode> listVersion) {
        this.listVersion = listVersion;
    }

    public static class VersionCode {

        /**
         * Left at 0 when version_code is absent from an element.
         */
        @SerializedName("version_code")
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
