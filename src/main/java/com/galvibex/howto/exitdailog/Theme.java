/*
 * Choice between two themes, light and dark.
 */
package com.galvibex.howto.exitdailog;

public enum Theme {
    LIGHT,
    DARK
}
