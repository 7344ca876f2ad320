package com.galvibex.howto;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as a phone does it: Robolectric's Activity.onBackPressed only finishes, a phone's first pops
 * the activity's fragment back stack. Registered for every test in robolectric.properties.
 */
@Implements(Activity.class)
public class PhoneBack extends ShadowActivity {

    @Implementation
    protected void onBackPressed() {
        // popBackStackImmediate returns false when the fragment back stack is empty; only then
        // does back finish the activity.
        if (!realActivity.getFragmentManager().popBackStackImmediate()) {
            realActivity.finish();
        }
    }
}
