/*
 * Stand-in for the StartApp SDK banner view Banner: ads are not rebuilt; the banner never fills
 * and stays an empty view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
