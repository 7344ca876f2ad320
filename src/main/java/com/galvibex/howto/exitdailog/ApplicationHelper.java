package com.galvibex.howto.exitdailog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages and links in other apps.
 */
public class ApplicationHelper {

    /**
     * Opens the package's store page in the store app, or on the Play web site when no app
     * handles market links. A context that is not an activity starts it as a new task.
     */
    public static void openPlay(Context context, String packageName) {
        try {
            open(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            // Used only when nothing handles market links. If nothing handles the web link either,
            // that exception reaches the caller.
            open(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * An activity starts it in its own task. A URL nothing handles throws
     * ActivityNotFoundException to the caller.
     */
    public static void openUrl(Activity activity, String url) {
        open(activity, url);
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
