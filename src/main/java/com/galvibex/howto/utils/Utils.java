/*
 * Collects shared constants: user-facing message strings, a bundle key, font asset file names,
 * service addresses, a timeout value and vehicle detail labels. It also has two helpers that load
 * Roboto typefaces from the app's assets.
 */
package com.galvibex.howto.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Utils {
    public static final String VALID_REGISTRATION = "Enter valid registration number.";
    public static final String CONNECT = "Please check internet connection.";
    public static final String REG_NOT_EXIT = "Registration No. does not exist!!!";
    public static final String RESULT_NOT_FOUND = "Result not found.";
    public static final String EMPTY = "Please enter registration number";
    public static final String SERVER_DOWN = "server is down or internet please try again";
    public static final String EMPTY_LIST = "Empty history List";
    public static final String PLEASE_WAIT = "Please wait...";
    public static final String VEHICLE_INFO = "For information of other vehicles, download Vehicle info app. ";

    public static final String BUNDLE_REG_LIST = "reg";

    public static final String ROBOT_BOLD = "Roboto-Bold_0.ttf";
    public static final String ROBOT_MEDIUM = "Roboto-Medium_0.ttf";

    /**
     * Unlike the other constants, SUB_URL is not final, so any code can reassign it at run time.
     */
    public static String SUB_URL = "https://parivahan.gov.in/rcdlstatus/vahan/rcDlHome.xhtml";
    public static final String BASE_URL = "https://parivahan.gov.in/rcdlstatus/?pur_cd=102";
    public static final int SERVER_TIMEOUT = 120000;

    /**
     * Holds twelve labels in a fixed order, starting with the registration number and ending with
     * fuel norms.
     */
    public static final String[] VEHICLE_TITLE = {"Registration No.","Chassis No.","Engine No.","FitUpto","Fuel Type","Insurance Upto","Maker Name","Owner Name","Registration Date","Rto Name","Vehicle Class","Fuel Norms"};

    /**
     * Each call reads the font file again through createFromAsset and returns a new Typeface;
     * createFromAsset throws a RuntimeException if the named asset is missing.
     */
    public static Typeface getRobotBold(Context mContext){
        return Typeface.createFromAsset(mContext.getAssets(),
                ROBOT_BOLD);
    }
    public static Typeface getRobotMedium(Context mContext){
        return Typeface.createFromAsset(mContext.getAssets(),
                ROBOT_MEDIUM);
    }
}
