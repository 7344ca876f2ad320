/*
 * Builds the app's hamburger popup menu with the PowerMenu library, styled and bound to a
 * lifecycle owner and click listener supplied by the caller.
 */
package com.galvibex.howto.carinfo.vahanstatus;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

public class PowerMenuUtils {

    /**
     * Six items in fixed order, with More App first and the only one created selected. Callers
     * that act on the clicked position depend on this order, and a selected item uses the red
     * popup color with white text.
     */
    public static PowerMenu getHamburgerPowerMenu(Context context, LifecycleOwner lifecycleOwner, OnMenuItemClickListener onMenuItemClickListener) {
        return new PowerMenu.Builder(context).addItem(new PowerMenuItem("More App", true)).addItem(new PowerMenuItem("Rate App", false)).addItem(new PowerMenuItem("Privacy", false)).addItem(new PowerMenuItem("Share App", false)).addItem(new PowerMenuItem("DMCA Policy", false)).addItem(new PowerMenuItem("License", false)).setLifecycleOwner(lifecycleOwner).setAnimation(MenuAnimation.SHOWUP_TOP_LEFT).setMenuRadius(10f).setMenuShadow(10f).setTextColor(context.getResources().getColor(R.color.md_grey_800)).setSelectedTextColor(Color.WHITE).setMenuColor(Color.WHITE).setSelectedMenuColor(context.getResources().getColor(R.color.red_popup)).setOnMenuItemClickListener(onMenuItemClickListener).build();
    }

}
