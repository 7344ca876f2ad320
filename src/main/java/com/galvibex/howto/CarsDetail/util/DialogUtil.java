package com.galvibex.howto.CarsDetail.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Shows a message in an alert with an OK button.
 */
public class DialogUtil {

    /**
     * Does nothing when the context is null or is an activity that is finishing.
     */
    public static void showAlertDialog(String message, Context context) {
        // A finishing activity's window may be going away, and showing a dialog on it can throw
        // BadTokenException.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
