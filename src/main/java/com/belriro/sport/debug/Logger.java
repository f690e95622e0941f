package com.belriro.sport.debug;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * The log recording system
 * </ul>
 */
class Logger extends HandlerThread {

    /**
     * Writers other than logcat and Appendables run on this HandlerThread, so file writes leave
     * the caller's thread and stay in call order.
     */
    private static final String TAG = Logger.class.getSimpleName();
    private Handler mHandler;
    private boolean mIsAlive;
    private LogCatWriter mLogCat;
    private Log.Level mPriority = Log.Level.VERBOSE;
    private final List<Log.Writer> mWriters = new ArrayList<Log.Writer>();

    /**
     * Construtor
     * @param name
     */
    public Logger(String name) {
        // A null or empty name falls back to the class name.
        super(((name == null || name.length() == 0) ? TAG : name));
    }

    /**
     * Get the handler of looper thread
     * @return Handler object
     */
    private Handler getHandler() {
        // Not started or already finished means no handler, and the caller drops the line.
        if (!isAlive()) {
            return null;
        }

        synchronized (this) {
            // Waits for onLooperPrepared to set the handler. Interrupts are swallowed and the wait
            // continues.
            while (isAlive() && mHandler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }

        return mHandler;
    }

    /**
     * Check if a priority is effective for logging
     * @param priority The priority to check
     * @return
     * <ul>
     * <li>TRUE if the priority is effect and the logging is allowed</li>
     * <li>FALSE otherwise></li>
     * </ul>
     */
    private boolean isEffective(Log.Level priority) {
        if (mPriority == Log.Level.OFF) {
            return false;
        }

        // Compares codes, so Level order matters. With WARN (5) set, DEBUG (3) is dropped and
        // ERROR (6) passes.
        if (priority.code < mPriority.code) {
            return false;
        }

        return true;
    }

    /**
     * Add a new writer
     * @param writer The writer to add
     * @return
     * <ul>
     * <li>TRUE if everything goes correctly
     * <li>FALSE otherwise
     * </ul>
     */
    public synchronized boolean addWriter(Log.Writer writer) {
        if (writer == null) {
            return false;
        }

        // Only one logcat writer is kept, outside mWriters. A second one replaces the first, and
        // both calls return true. A duplicate in mWriters returns false.
        if (writer instanceof LogCatWriter) {
            mLogCat = (LogCatWriter) writer;
            return true;
        }

        synchronized (mWriters) {
            if (!mWriters.contains(writer)) {
                return mWriters.add(writer);
            }
        }

        return false;
    }

    public synchronized int getWriterCount() {
        int count = mWriters.size();
        if (mLogCat != null) {
            count += 1; // Android has only one system log write
        }
        return count;
    }

    @Override
    public boolean quit() {
        // Routed to quitSafely so lines already queued are still written.
        return quitSafely();
    }

    public synchronized void log(Log.Level priority, String tag, Object msg, Throwable tr) {
        log(
                System.currentTimeMillis(),
                Process.myTid(),
                priority,
                tag,
                msg,
                tr,
                true);
    }

    /**
     * Perform the logging process
     * @param when The Unix time of log request
     * @param tid The ID of calling thread
     * @param priority The priority
     * @param tag The tag
     * @param msg The message
     * @param tr The Throwable or NULL
     * @param useSystemLog Use system logger
     */
    public synchronized void log(long when,
                                 int tid,
                                 Log.Level priority,
                                 String tag,
                                 Object msg,
                                 Throwable tr,
                                 boolean useSystemLog) {
        if (!isEffective(priority)) {
            return;
        }

        // The thread starts on the first line that passes the filter. TERMINATED, after quit,
        // drops the line. Any other state falls through to wait for the handler.
        if (!mIsAlive) {
            switch (getState()) {
                case NEW:
                    try {
                        start();
                    } catch (Exception e) {
                        android.util.Log.e(TAG, "Failed to start logger thread!", e);
                        return;
                    }
                    break;
                case TERMINATED:
                    return;
            }
        }

        Handler handler = getHandler();
        if (handler == null) {
            return;
        }

        // Logcat is written on the caller's thread, before the queued writers run.
        if (mLogCat != null && useSystemLog) {
            mLogCat.log(when, tid, priority, tag, msg, tr);
        }

        if (mWriters.size() > 0) {
            synchronized (mWriters) {
                for (final Log.Writer writer : mWriters) {

                    // Appendable writers, such as Log.getAppender forwarding into another Log, run
                    // inline.
                    if (writer instanceof Log.Appendable) {
                        writer.log(when, tid, priority, tag, msg, tr);
                        continue;
                    }

                    // One message per writer per line. log is synchronized, so posts keep call
                    // order.
                    handler.post(()-> {
                        writer.log(when, tid, priority, tag, msg, tr);
                    });
                }
            }
        }
    }

    @Override
    public void onLooperPrepared() {
        synchronized (this) {
            mIsAlive = true;
            mHandler = new Handler();
            notifyAll();
        }
    }

    @Override
    public boolean quitSafely() {
        boolean result;

        synchronized (this) {
            // Returns false when the looper was never created, and the writers then stay attached.
            // Otherwise messages already due are handled before the loop ends.
            result = super.quitSafely();
            if (result) {
                try {
                    // join waits for that drain, so writers close only after the last posted line.
                    join();
                    removeWriters();
                } catch (Exception e) {
                   e.printStackTrace();
                }
                mIsAlive = false;
            }
        }

        return result;
    }

    public synchronized void removeWriter(Log.Writer writer) {
        if (writer == null) {
            return;
        }

        if (mLogCat == writer) {
            mLogCat = null;
            return;
        }

        synchronized (mWriters) {
            // The writer is closed before it is removed. The logcat writer is only detached, never
            // closed.
            Utils.close(writer);
            mWriters.remove(writer);
        }
    }

    /**
     * Remove all added writers
     */
    public synchronized void removeWriters() {
        mLogCat = null;

        synchronized (mWriters) {
            for (Log.Writer writer : mWriters) {
                Utils.close(writer);
            }
            mWriters.clear();
        }
    }

    /**
     * Get level.
     * @return log level.
     */
    public Log.Level getLevel() {
        return mPriority;
    }

    /**
     * Set to a log level.
     * @param priority log level
     */
    public void setLevel(Log.Level priority) {
        // Null is ignored and the current level is kept.
        if (priority != null) {
            this.mPriority = priority;
        }
    }
}
