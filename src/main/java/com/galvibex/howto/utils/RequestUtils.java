package com.galvibex.howto.utils;

import android.content.Context;

import com.galvibex.howto.exitdailog.ApplicationHelper;

/**
 * Store-page links opened from the home screens.
 */
public class RequestUtils {

    /**
     * Opens pkg's store page. A non-activity context starts it as a new task.
     */
    public static void selectRateUs(Context context, String pkg) {
        ApplicationHelper.openPlay(context, pkg);
    }
}
