/*
 * Declares a static logE method that takes a tag and a message.
 */
package com.galvibex.howto.utils;

public class Logger {
    public static void logE(String tag, String message) {
    }
}
