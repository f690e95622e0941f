/*
 * Builds one text line per entry: a timestamp, the bracketed level letter, the tag, the thread id
 * in parentheses and the message, plus the throwable and its stack trace when present. Each
 * instance reuses one buffer and one cached date format, so it builds one line at a time.
 */
package com.belriro.sport.debug;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleFormatter implements Log.Formatter {

    private static final int DEF_BUFFER_SIZE = 256;
    private static final char DEF_DELIMITER = '|';

    private SimpleDateFormat mDTimeFmt;
    private StringBuffer mBuffer = new StringBuffer(DEF_BUFFER_SIZE);

    @Override
    public String format(long when, int tid, Log.Level priority, String tag, Object msg, Throwable tr) {
        mBuffer.setLength(0);

        // Zero means no time was given, so the current time is used.
        if (when == 0) {
            when = System.currentTimeMillis();
        }

        final TimeZone tz = TimeZone.getDefault();

        DateFormat fmt = mDTimeFmt;
        // Rebuilt when missing or when the default zone's raw offset differs from the cached one;
        // the new format takes the current default zone and locale.
        if (fmt == null || fmt.getTimeZone().getRawOffset() != tz.getRawOffset()) {
            mDTimeFmt = new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS ", Locale.getDefault());
        }

        mBuffer.append(mDTimeFmt.format(new Date(when)));

        if (priority != null) {
            mBuffer.append('[').append(priority.shortName()).append(']').append(' ');
        }

        if (tag != null) {
            mBuffer.append(tag);
        }

        // Example: level INFO, tag Net, tid 1234 and msg ok give "[I] Net(1234):ok" after the
        // timestamp.
        mBuffer.append('(').append(tid).append(')').append(':');

        if (msg != null) {
            mBuffer.append(msg);
        }

        if (tr != null) {
            mBuffer.append(DEF_DELIMITER).append(tr);
            mBuffer.append(DEF_DELIMITER).append('\n');
            mBuffer.append(android.util.Log.getStackTraceString(tr));
        }

        return mBuffer.toString();
    }
}
