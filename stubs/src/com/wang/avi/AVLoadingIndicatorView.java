/*
 * Stand-in for the AVLoadingIndicatorView library view: the animated indicators are not rebuilt;
 * a plain indeterminate ProgressBar shows loading instead.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
