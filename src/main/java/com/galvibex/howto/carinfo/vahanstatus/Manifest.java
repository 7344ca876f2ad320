/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.galvibex.howto.carinfo.vahanstatus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.galvibex.howto.carinfo.vahanstatus.permission.C2D_MESSAGE";
  }
}
