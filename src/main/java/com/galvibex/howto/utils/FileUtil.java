/*
 * Writes strings to files and locates the home ad data file in the app's files directory. saveFile
 * encodes the string as UTF-8 and replaces any earlier content of the file. An IOException is
 * printed and not rethrown, so callers get no failure signal.
 */
package com.galvibex.howto.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.internal.Util;

public class FileUtil {

    public static void saveFile(File file, String data) {
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data.getBytes(Util.UTF_8));
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getHomeAdFile(Context context) {
        // Stored in app-private internal storage.
        return new File(getFilesDir(context), "HomeAdData");
    }

    private static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();
    }
}
