/*
 * Stand-in for the PowerMenu library enum MenuAnimation: the popup is not rebuilt; only the
 * animation the app names.
 */
package com.skydoves.powermenu;

public enum MenuAnimation {
    SHOWUP_TOP_LEFT
}
