/*
 * Writes entries to Android's system log on the caller's thread, mapping each Level code directly
 * to a logcat priority; it keeps no state, so its size, open/close and formatter methods do
 * nothing.
 */
package com.belriro.sport.debug;

class LogCatWriter implements Log.Writer {
    public LogCatWriter() {
    }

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
    public void setFormatter(Log.Formatter formatter) {
    }

    @Override
    public Log.Formatter getFormatter() {
        return null;
    }

    @Override
    public void log(long when, int tid, Log.Level priority, String tag, Object msg, Throwable tr) {
        final int code = priority.code;
        // Skips OFF (code 0). With a throwable, ERROR and FATAL go through Log.e, so FATAL appears
        // at error priority; other levels append the stack trace text to the message instead.
        if (code > 0) {
            String format = msg.toString();
            if (tr != null) {
                if (code == Log.Level.ERROR.code || code == Log.Level.FATAL.code) {
                    android.util.Log.e(tag, format, tr);
                    return;
                }
                format += "\n" + android.util.Log.getStackTraceString(tr);
            }
            android.util.Log.println(code, tag, format);
        }
    }
}
