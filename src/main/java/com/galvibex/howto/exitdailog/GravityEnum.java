package com.galvibex.howto.exitdailog;

/**
 * Horizontal alignment choices: start, center or end.
 */
public enum GravityEnum {
    START,
    CENTER,
    END,
}
