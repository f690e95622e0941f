/*
 * Routes log calls through a shared instance, or separate named instances, into a Logger thread
 * that fans each entry out to writers. The static d/e/i/v/w methods forward to the lazily created
 * shared instance, and the instance logX methods use their own Logger. Both check the mEnabled
 * flag before the Logger applies its level filter. The logcat writer runs on the calling thread,
 * and other writers are posted to the Logger's handler thread unless they are Appendable.
 * Instances built with a Context can mirror the shared instance's enabled flag through local
 * broadcasts sent by setEnabled.
 */
package com.belriro.sport.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class Log {

    private final static String TAG = Log.class.getSimpleName();
    /**
     * Broadcast action the shared instance sends when its enabled flag changes; following
     * instances listen for it.
     */
    public final static String ACTION_ENABLED = Log.class.getName() + ".ACTION_ENABLED";
    public final static String EXTRA_ISENABLED = "isEnabled";
    public final static boolean DEFAULT_ENABLED = true;

    private Logger mLogger;
    private boolean mEnabled;
    private Writer mExtlAppender;
    /**
     * Registered only on non-shared instances that follow the shared one. It passes a null Context
     * to setEnabled, so a follower never rebroadcasts. The extra defaults to the current flag, so
     * a broadcast without it changes nothing. The confirmation goes through logD, so it is written
     * only when the new state is enabled.
     */
    private final BroadcastReceiver mMainEnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_ENABLED.equals(intent.getAction())) {
                final boolean isEnabled = intent.getBooleanExtra(EXTRA_ISENABLED, isEnabled());
                setEnabled(isEnabled, null);
                logD(TAG, "%s setEnabled(%b) follows %s", mLogger.getName(), isEnabled, sharedInstance().mLogger.getName());
            }
        }
    };

    /**
     * Holder idiom: class initialization builds the shared instance on the first sharedInstance()
     * call. It is enabled by default and has no Context, so it never registers the receiver.
     */
    public static class SingletonHolder {
        private static final Log INSTANCE = new Log("mainLogger");

        private SingletonHolder() {
        }
    }

    /**
     * Use shared instance
     * @param tag
     * @param args
     */
    public static void d(String tag, String format, Object... args) {
        // Every static shortcut forwards to the shared instance; the format variants are formatted
        // only if that instance is enabled.
        sharedInstance().log(Level.DEBUG, tag, format, args);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     */
    public static void d(String tag, Object msg) {
        sharedInstance().log(Level.DEBUG, tag, msg, null);
    }

    /**
     * Use shared instance
     * @param tag
     * @param args
     */
    public static void e(String tag, String format, Object... args) {
        sharedInstance().log(Level.ERROR, tag, format, args);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     */
    public static void e(String tag, Object msg) {
        sharedInstance().log(Level.ERROR, tag, msg, null);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     * @param tr
     */
    public static void e(String tag, Object msg, Throwable tr) {
        sharedInstance().log(Level.ERROR, tag, msg, tr);
    }

    /**
     * Use shared instance
     * @param tag
     * @param args
     */
    public static void i(String tag, String format, Object... args) {
        sharedInstance().log(Level.INFO, tag, format, args);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     */
    public static void i(String tag, Object msg) {
        sharedInstance().log(Level.INFO, tag, msg, null);
    }

    /**
     * Use shared instance
     * @param tag
     * @param args
     */
    public static void v(String tag, String format, Object... args) {
        sharedInstance().log(Level.VERBOSE, tag, format, args);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     */
    public static void v(String tag, Object msg) {
        sharedInstance().log(Level.VERBOSE, tag, msg, null);
    }

    /**
     * Use shared instance
     * @param tag
     * @param args
     */
    public static void w(String tag, String format, Object... args) {
        sharedInstance().log(Level.WARN, tag, format, args);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     */
    public static void w(String tag, Object msg) {
        sharedInstance().log(Level.WARN, tag, msg, null);
    }

    /**
     * Use shared instance
     * @param tag
     * @param msg
     * @param tr
     */
    public static void w(String tag, Object msg, Throwable tr) {
        sharedInstance().log(Level.WARN, tag, msg, tr);
    }

    /**
     * Codes equal the android.util.Log priorities (VERBOSE 2 up to 7), so LogCatWriter passes them
     * straight to println, and they also index sShortNames. ERROR evaluates to 2|4|2 = 6 and FATAL
     * to 7; Logger drops any entry whose code is below the current level's.
     */
    public enum Level {
        OFF(0),
        VERBOSE(1 << 1),
        DEBUG(1 << 1 | 1),
        INFO(1 << 2),
        WARN(1 << 2 | 1),
        ERROR(1 << 1 | 1 << 2 | 1 << 1),
        FATAL(1 << 1 | 1 << 2 | 1 << 1 | 1);

        /**
         * Indexed by code; index 1 belongs to no level.
         */
        private static String[] sShortNames = {"O", "?", "V", "D", "I", "W", "E", "F"};

        private Level(int code) {
            this.code = code;
        }

        public final int code;

        public String shortName() {
            return sShortNames[code];
        }
    }

    /**
     * Because it is Appendable, Logger calls any subclass directly from its log method instead of
     * posting it to the handler thread. The private constructor keeps subclasses inside this
     * class.
     */
    public abstract class Appender implements Writer, Appendable {
        private Appender() {
        }
    }

    /**
     * Marker interface that Logger checks to choose synchronous delivery.
     */
    public interface Appendable {
    }

    public interface Formatter {
        String format(
                long time,
                int tid,
                Level priority,
                String tag,
                Object msg,
                Throwable tr);
    }

    public interface Writer extends Closeable {

        Formatter getFormatter();

        /**
         * Get the size in bytes of a writer
         * @return The writer bytes
         */
        long getSize();

        /**
         * Is the writer open or closed
         * @return TRUE if it is opened or FALSE otherwise
         */
        boolean hasOpen();

        /**
         * Write log
         * @param when
         * @param tid
         * @param level
         * @param tag
         * @param msg
         * @param tr
         */
        void log(
                long when,
                int tid,
                Level level,
                String tag,
                Object msg,
                Throwable tr);

        /**
         * Open the writer
         */
        void open() throws IOException;

        void setFormatter(Formatter formatter);
    }

    /**
     * Called only by the holder. The null Context makes setFollowMainLogEnableState return before
     * it calls sharedInstance(), which is still unset while the holder is initializing.
     */
    private Log(String name) {
        this(null, name, DEFAULT_ENABLED, false);
    }

    /**
     * A non-null Context with followMainLogEnabled true makes this instance copy the shared
     * instance's enabled flag. The Logger thread starts only when the first accepted entry
     * arrives.
     */
    public Log(Context context, String name, boolean enabled, boolean followMainLogEnabled) {
        mLogger = new Logger(name);
        mEnabled = enabled;
        setFollowMainLogEnableState(context, followMainLogEnabled);
    }

    public static Log sharedInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Does nothing once any writer, logcat included, is attached, so repeat calls can't duplicate
     * writers. A non-positive sizeLimit or a null limit means unbounded, e.g. (0, REWIND) becomes
     * (-1, NONE). The file writer appends to an existing file and opens it lazily on the first
     * write.
     */
    public void addDefaultWriters(boolean listenLogCat, File logFile, long sizeLimit, LogFileWriter.Limit limit) {
        if (mLogger.getWriterCount() != 0) {
            return;
        }

        final boolean writeToFile = (logFile != null);

        if (writeToFile) {
            if (sizeLimit <= 0 || limit == null) {
                sizeLimit = -1;
                limit = LogFileWriter.Limit.NONE;
            }
            LogFileWriter fileWriter = new LogFileWriter(logFile, true);
            fileWriter.setSizeLimits(sizeLimit, limit);
            mLogger.addWriter(fileWriter);
        }

        if (listenLogCat) {
            LogCatWriter catWriter = new LogCatWriter();
            mLogger.addWriter(catWriter);
            if (writeToFile) {
                String stat = String.format(Locale.US, "Log file=\"%s\"", logFile.getPath());
                // Written straight to the logcat writer, bypassing the enabled flag and the level
                // filter, so the file path always shows in logcat.
                catWriter.log(System.currentTimeMillis(), Process.myTid(), Level.VERBOSE, TAG, stat, null);
            }
        }
    }

    public boolean addWriter(Writer writer) {
        return mLogger.addWriter(writer);
    }

    public Level getLevel() {
        return mLogger.getLevel();
    }

    /**
     * Lazily builds one Writer that feeds entries into this instance; adding it to another Log's
     * writers mirrors that Log's entries here. Being Appendable, it runs on the thread that called
     * the source Log. It passes useSystemLog false, so this instance's logcat writer skips those
     * entries while its other writers still receive them.
     */
    public Writer getAppender() {
        if (mExtlAppender == null) {
            mExtlAppender = new Appender() {
                @Override
                public long getSize() {
                    return -1;
                }

                @Override
                public boolean hasOpen() {
                    return true;
                }

                @Override
                public void open() {
                }

                @Override
                public void close() {
                }

                @Override
                public void setFormatter(Formatter formatter) {
                }

                @Override
                public Formatter getFormatter() {
                    return null;
                }

                @Override
                public void log(long when, int tid, Level priority, String tag, Object msg, Throwable tr) {
                    // Checked here because the Logger.log overload with an explicit time does no
                    // enabled check of its own.
                    if (mEnabled) {
                        mLogger.log(when, tid, priority, tag, msg, tr, false);
                    }
                }
            };
        }
        return mExtlAppender;
    }

    /**
     * Get the normal logging enabled state
     * @return The enable state
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Normal logging
     * @param tag
     * @param format
     * @param args
     */
    public void log(Level priority, String tag, String format, Object... args) {
        // Formatting happens only when enabled. Locale.US keeps numbers the same on every device,
        // and a format that doesn't fit args throws from String.format.
        if (isEnabled()) {
            String msg = String.format(Locale.US, format, args);
            mLogger.log(priority, tag, msg, null);
        }
    }

    /**
     * Normal loggig
     * @param tag
     * @param msg
     * @param tr
     */
    public void log(Level priority, String tag, Object msg, Throwable tr) {
        if (isEnabled()) {
            mLogger.log(priority, tag, msg, tr);
        }
    }

    public void logD(String tag, String format, Object... args) {
        log(Level.DEBUG, tag, format, args);
    }

    public void logD(String tag, Object msg) {
        log(Level.DEBUG, tag, msg, null);
    }

    public void logE(String tag, String format, Object... args) {
        log(Level.ERROR, tag, format, args);
    }

    public void logE(String tag, Object msg) {
        log(Level.ERROR, tag, msg, null);
    }

    public void logE(String tag, Object msg, Throwable tr) {
        log(Level.ERROR, tag, msg, tr);
    }

    public void logI(String tag, String format, Object... args) {
        log(Level.INFO, tag, format, args);
    }

    public void logI(String tag, Object msg) {
        log(Level.INFO, tag, msg, null);
    }

    public void logV(String tag, String format, Object... args) {
        log(Level.VERBOSE, tag, format, args);
    }

    public void logV(String tag, Object msg) {
        log(Level.VERBOSE, tag, msg, null);
    }

    public void logW(String tag, String format, Object... args) {
        log(Level.WARN, tag, format, args);
    }

    public void logW(String tag, Object msg) {
        log(Level.WARN, tag, msg, null);
    }

    public void logW(String tag, Object msg, Throwable tr) {
        log(Level.WARN, tag, msg, tr);
    }

    /**
     * Destroys the automated logger
     * @param context
     */
    public void release(Context context) {
        // Order matters. quitSafely stops the thread, waits for posted writes and closes the
        // writers; only then is the flag cleared and broadcast, and the receiver is unregistered
        // last. A released instance can't log again, because a terminated Logger thread isn't
        // restarted.
        mLogger.quitSafely();
        setEnabled(false, context);
        setFollowMainLogEnableState(context, false);
    }

    public void removeWriter(Writer writer) {
        mLogger.removeWriter(writer);
    }

    /**
     * Broadcasts only from the shared instance, only with a Context and only on a real change.
     * Followers call this with null, so no broadcast loop can form. Example: with the shared flag
     * true, setEnabled(false, ctx) sends isEnabled=false and each follower turns itself off.
     */
    public void setEnabled(final boolean enabled, Context c) {
        final boolean stateChanged = (enabled != isEnabled());
        mEnabled = enabled;
        if (c != null && stateChanged && this == sharedInstance() ) {
            final Intent i = new Intent(ACTION_ENABLED);
            i.putExtra(EXTRA_ISENABLED, enabled);
            LocalBroadcastManager.getInstance(c).sendBroadcast(i);
        }
    }

    /**
     * Does nothing without a Context or on the shared instance, which can't follow itself.
     */
    public void setFollowMainLogEnableState(Context context, boolean follow) {
        if (context != null && this != sharedInstance()) {
            if (follow) {
                final IntentFilter filter = new IntentFilter(ACTION_ENABLED);
                LocalBroadcastManager.getInstance(context).registerReceiver(mMainEnReceiver, filter);
            } else {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mMainEnReceiver);
            }
        }
    }

    /**
     * Works apart from the enabled flag: Logger ignores a null level, and OFF drops every entry
     * even while enabled.
     */
    public void setLevel(Level priority) {
        mLogger.setLevel(priority);
    }
}
