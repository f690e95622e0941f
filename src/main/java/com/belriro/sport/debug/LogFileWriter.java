/*
 * Appends formatted log entries to a file, opening it lazily on the first write. Each log call
 * runs checkLogFileStatus, which enforces the size limit by deleting and recreating the file or by
 * switching to a new one. It also closes the printer if the file vanished or a write failed, then
 * reopens through open(). An entry is dropped if reopening fails, and the formatter defaults to
 * SimpleFormatter when open() runs without one.
 */
package com.belriro.sport.debug;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class LogFileWriter implements Log.Writer {

    public enum Limit {
        NONE, REWIND, NEW_FILE
    }

    private final static String TAG = LogFileWriter.class.getSimpleName();
    private String mFileName;
    private File mLogFile;
    private Limit mLimit = Limit.NONE;
    private boolean mIsAppend;
    private long mMaxFileSize = -1;
    private Log.Formatter mFormatter;
    private PrintWriter mPrinter;

    public LogFileWriter(String fileName, boolean append) {
        this(new File(fileName.trim()), append);
    }

    public LogFileWriter(File logFile, boolean append) {
        mLogFile = logFile;
        // mFileName keeps the bare name so NEW_FILE rotation can derive a new file in the same
        // directory.
        mFileName = mLogFile.getName();
        // A bare name such as app.log has no parent and is placed in the external storage
        // directory.
        if (mLogFile.getParent() == null) {
            mLogFile = new File(Environment.getExternalStorageDirectory(), mFileName);
        }
        mIsAppend = append;
    }

    @Override
    public Log.Formatter getFormatter() {
        return mFormatter;
    }

    @Override
    public void setFormatter(Log.Formatter format) {
        // A null formatter is ignored, which keeps the current one or the default set by open().
        if (format != null) {
            mFormatter = format;
        }
    }

    @Override
    public boolean hasOpen() {
        return (mPrinter != null);
    }

    @Override
    public void open() throws IOException {
        // Already open, so repeat calls change nothing.
        if (mPrinter != null) {
            return;
        }

        if (mFormatter == null) {
            mFormatter = new SimpleFormatter();
        }

        if (!mLogFile.exists()) {
            File dir = mLogFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (!mLogFile.createNewFile()) {
                android.util.Log.e(TAG, "Unable to create the logfile!");
                throw new IOException("Unable to create the logfile");
            }
        }

        if (!mLogFile.canWrite()) {
            android.util.Log.e(TAG, "The logfile can not be write!");
            throw new IOException("The logfile can not be write!");
        }

        // Autoflush is on, so each println reaches the file; PrintWriter reports write failures
        // only through checkError.
        mPrinter = new PrintWriter(new FileOutputStream(mLogFile, mIsAppend), true);
    }

    @Override
    public void close() {
        if (mPrinter != null) {
            mPrinter.close();
            mPrinter = null;
        }
    }

    public void setSizeLimits(long sizeLimit, Limit limit) {
        // A non-positive size or a null limit disables rotation; the size is still stored, but
        // checkLogFileStatus ignores it under NONE.
        if (sizeLimit <= 0 || limit == null) {
            limit = Limit.NONE;
        }

        mMaxFileSize = sizeLimit;
        mLimit = limit;
    }

    @Override
    public long getSize() {
        return (mLogFile != null) ? mLogFile.length() : -1;
    }

    @Override
    public void log(long when, int tid, Log.Level priority, String tag, Object msg, Throwable tr) {
        if (checkLogFileStatus()) {
            mPrinter.println(mFormatter.format(when, tid, priority, tag, msg, tr));
        }
    }

    private boolean checkLogFileStatus() {
        if (mLogFile.exists()) {
            // Example: with a max of 1000 and REWIND, a 1000-byte file is closed and deleted, and
            // open() below recreates it empty.
            if (mMaxFileSize > 0 && mLimit != Limit.NONE) {
                if (mLogFile.length() >= mMaxFileSize) {
                    Utils.close(this);
                    if (mLimit == Limit.REWIND) {
                        mLogFile.delete();
                    } else { // mLimit == NEW_FILE

                        mLogFile = Utils.getUniqueFile(mLogFile.getParent(), mFileName);
                    }
                }
            }
        } else {
            // The file was removed while open; closing lets open() recreate it.
            Utils.close(this);
        }

        // Write errors only set the PrintWriter's error flag, so closing here forces a fresh open.
        if (mPrinter != null && mPrinter.checkError()) {
            Utils.close(this);
        }

        if (mPrinter == null) {
            try {
                open();
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }
}
