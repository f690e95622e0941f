/*
 * Wall-clock helpers: millisecond constants, the current time, and parsing of UTC "yyyy-MM-dd
 * HH:mm" strings into epoch seconds for a range check.
 */
package com.belriro.sport.util;

import com.belriro.sport.SasaSportApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SyncTimeUtil
{
    public static final long ONE_MINUTE_MILLIS = 60 * 1000;
    public static final long ONE_HOUR_MILLIS = ONE_MINUTE_MILLIS * 60;
    public static final long ONE_DAY_MILLIS = ONE_HOUR_MILLIS * 24;
    /**
     * A month here is a fixed 30 days.
     */
    public static final long ONE_MONTH_MILLIS = ONE_DAY_MILLIS * 30;
    public static final String TAG = SyncTimeUtil.class.getSimpleName();
    /**
     * With both bounds null or empty, any time is in range; if either is given, both must parse to
     * a positive value or the result is false. Bounds are inclusive and compared in seconds.
     */
    public static boolean isCurrentTimeInTimeRange(String st,String et){
        if((st!=null && st.length()>0)||(et!=null && et.length()>0)){
            long starttime = timeFromstring(st);
            long endtime   = timeFromstring(et);
            if(starttime>0&&endtime>0){
                long curtime = System.currentTimeMillis()/1000;
                if(curtime>=starttime && curtime <=endtime){
                    return true;
                }else{
                    return false;
                }
            }else{
                return  false;
            }
        }else{
            return true;
        }
    }
    /**
     * Returns -1 for null or unparsable input. Example: "1970-01-01 00:01" gives 60, while
     * "1970-01-01 00:00" gives 0, which the range check treats as invalid.
     */
    public static long timeFromstring(String SDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = formatter.parse(SDate);
            Log.d(SasaSportApplication.getContext(),TAG,date.toString());
            return ((long) (date.getTime() / 1000));
        } catch (Exception e) {
            return -1;
        }
    }
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
