package com.belriro.sport.debug;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.util.TimeZone;

/**
 * Small helpers shared by the log writers and the screens: network state, the user's time zone,
 * quiet closing and unique log file names.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The offset of the device's time zone from GMT in seconds, daylight saving included: 28800
     * for UTC+8.
     */
    public static int getUserTimeZoneSeconds() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /**
     * True once the current time has passed the given GMT time, in seconds since the epoch.
     */
    public static boolean userTimeExpiredAfterGMT(long gmtSeconds) {
        return System.currentTimeMillis() / 1000L > gmtSeconds;
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * A file in the directory named like fileName that does not exist yet: the name itself, or
     * the name with "_1", "_2" ... before its extension.
     */
    public static File getUniqueFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String extension = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + extension);
        }
        return file;
    }
}
