/*
 * Keeps a rolling, per-day text log in an app-private directory and also offers thin wrappers over
 * android.util.Log. writeExternalLog is the only path to the file. Under one lock it may rename an
 * oversized day file aside, reopens the writer when the day changes or after a failed write, and
 * then appends one timestamped line. createLogFile opens the day's file for append and prunes the
 * directory to the five most recently modified files. The writer, its file name and a call counter
 * are static state shared by all callers, and the shown file access all happens inside the lock.
 */
package com.belriro.sport.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Log {

    private static final String TAG = "Log";

    /**
     * Appender for the current day's file. It is null after a rollover or a failed write, and the
     * next write reopens it.
     */
    private static FileWriter fileWrite;
    /**
     * Name of the file that fileWrite points at, compared on each write to detect a new day.
     */
    private static String currentPath = "";

    /**
     * Day stamp used in every file name, so all lines from one day share a base name.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyy_MM_dd");
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyy_MM_dd_HH:mm:ss");
    /**
     * Guards fileWrite, currentPath and logCount.
     */
    private static final Object lock = new Object();
    private static long logCount = 0L;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long MAX_LOG_SIZE = 10 * 1024 * 1024; // 10MB


    private static void createLogFile(Context context) {
        long currentTime = System.currentTimeMillis();
        File directory = getLogDir(context);

        if (!directory.exists())
            directory.mkdirs();


        // The file and currentPath are built from the same time, so the day-change check matches
        // right after opening.
        File sasaSportLog = new File(directory, "log_" + dateFormat.format(new Date(currentTime)));
        currentPath = "log_" + dateFormat.format(new Date(currentTime));

        if (!sasaSportLog.exists()) {
            try {
                sasaSportLog.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Try to open the file for appending.
        try {
            // Append mode keeps earlier lines when the same day's file is reopened. If opening
            // fails, fileWrite stays null and the caller skips the write.
            fileWrite = new FileWriter(sasaSportLog, true/*open for append*/);
        } catch (FileNotFoundException fnf) {
            fnf.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every reopen. Files that were renamed aside with a _N suffix count toward the
        // five kept.
        deleteLogs(context);
    }

    private static void deleteLogs(Context context) {
        final int LOG_FILES_TO_KEEP = 5;
        File directory = getLogDir(context);
        File[] files = directory.listFiles();
        if ((files != null) && (files.length > LOG_FILES_TO_KEEP)) {
            // Sorts oldest first, so the loop deletes the first length minus five; for example, 8
            // files leaves 3 deleted.
            Arrays.sort(files, Log::compareByLastModified);
            for (int i = 0; i < files.length - LOG_FILES_TO_KEEP; i++) {
                files[i].delete();
            }
        }
    }

    private static File getLogDir(Context context) {
        File directory = new File(context.getDir("SasaSportLog", Context.MODE_PRIVATE).getAbsolutePath());
        if (!directory.exists())
            directory.mkdirs();
        return directory;
    }

    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends a line to the daily log file, rolling the file over once it reaches MAX_LOG_SIZE.
     */
    public static void writeExternalLog(Context context, String TAG, String format, String msg) {
        {
            synchronized (lock) {
                {
                    long currentTime = System.currentTimeMillis();
                    // The size is only checked when the counter is a multiple of 1000: on the
                    // first call at 0 and then every 1000th call. A file can therefore pass
                    // MAX_LOG_SIZE by up to 999 lines before it rolls.
                    if ((logCount % 1000 == 0)) {
                        File directory = getLogDir(context);

                        File log = new File(directory, "log_" + dateFormat.format(new Date(currentTime)));
                        if (log.length() >= MAX_LOG_SIZE) {
                            // Closing the writer makes the code below reopen a fresh file under
                            // the day's plain name.
                            if (fileWrite != null) {
                                try {
                                    fileWrite.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                fileWrite = null;
                            }
                            // Picks the first free suffix; if log_<day>_1 and _2 exist, the full
                            // file is renamed to _3.
                            String newFile = "log_" + dateFormat.format(new Date(currentTime)) + "_" + 1;
                            File to = new File(directory, newFile);
                            if (to.exists()) {
                                int i = 1;
                                while (to.exists()) {
                                    i++;
                                    newFile = "log_" + dateFormat.format(new Date(currentTime)) + "_" + i;
                                    to = new File(directory, newFile);
                                }
                            }

                            try {
                                log.renameTo(to);
                            } catch (Exception e) {

                            }
                        }
                    }

                    String tempPath = "log_" + dateFormat.format(new Date(currentTime));
                    // A new day makes the stored name differ, so the writer is closed and
                    // createLogFile opens the new day's file.
                    if (!tempPath.equals(currentPath)) {
                        if (fileWrite != null) {
                            try {
                                fileWrite.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fileWrite = null;
                        }
                    }

                    if (fileWrite == null) {
                        createLogFile(context);
                    }

                    if (fileWrite != null) {

                        // Line format: timestamp, space, tag, "/", the format argument, ":", the
                        // message, newline.
                        String message = dateFormat2.format(new Date(currentTime)) + " " + TAG + "/" + format + ":" + msg + "\n";
                        try {
                            fileWrite.write(message);
                            // Flushing each line gets every entry to the file without waiting for
                            // a close.
                            fileWrite.flush();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                            try {
                                fileWrite.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Dropping the writer after a failed write makes the next call reopen
                            // the file.
                            fileWrite = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                fileWrite.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            fileWrite = null;
                        }
                    }
                    // Wraps to 1 after 100,000 so the counter stays bounded. Because 100,000 is a
                    // multiple of 1000, the size check still fires at that value.
                    logCount++;
                    if (logCount > 100000) {
                        logCount = 1;
                    }
                }
            }
        }
    }

    private static int compareByLastModified(File fileA, File fileB) {
        // Long comparison orders files oldest first without subtracting the timestamps.
        return Long.valueOf(fileA.lastModified()).compareTo(fileB.lastModified());
    }

    /**
     * The "" + msg form turns a null message into the text "null".
     */
    public static void e(String TAG, String msg) {
        android.util.Log.e(TAG, "" + msg);
    }

    /**
     * Writes only to logcat; lines reach the file only through writeExternalLog.
     */
    public static void d(Context context, String TAG, String msg) {
        android.util.Log.d(TAG, "" + msg);
    }
    public static void i(String TAG, String msg) {
        android.util.Log.i(TAG, "" + msg);
    }
    public static void w(String TAG, String msg) {
        android.util.Log.w(TAG, "" + msg);
    }
}
