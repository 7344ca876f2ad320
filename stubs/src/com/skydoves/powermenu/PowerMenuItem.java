/*
 * Stand-in for the PowerMenu library class PowerMenuItem: a menu entry's title and whether it
 * starts selected.
 */
package com.skydoves.powermenu;

public class PowerMenuItem {

    public final String title;
    public final boolean isSelected;

    public PowerMenuItem(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }
}
