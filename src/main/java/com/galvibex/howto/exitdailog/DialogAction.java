/*
 * Three constants, POSITIVE, NEUTRAL and NEGATIVE, with ordinals 0 to 2.
 */
package com.galvibex.howto.exitdailog;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE,
}
