/*
 * Formats dates, epoch milliseconds and the current time with SimpleDateFormat patterns, and
 * renders a millisecond duration as zero-padded parts with Chinese day, hour, minute and second
 * units. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.fenvibex.mobile.util;

import log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String shortDateTimeFormat = "MM.dd  HH:mm";
    public static String fullDateTimeFormat = "yyyy.MM.dd  HH:mm:ss";
    public static String dateTimeFormat = "yyyy-MM-dd  HH:mm:ss";
    public static String dateFormat = "yyyy-MM-dd";
    public static String fileNameTimeFormat = "yyyy-MM-dd_HH-mm-ss";

    public static String formatCurrentTime(String format) {
        Calendar calendar = Calendar.getInstance();
        return formatDate(calendar.getTime(), format);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        return mSimpleDateFormat.format(date);
    }

    public static String formatMillis(String format, Long timeMillis) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        return mSimpleDateFormat.format(new Date(timeMillis));
    }

    public static String formatDuration(long durationTime, boolean displayDay) {
        // Each part is the remainder below the next larger unit, divided by its own unit size:
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, rendered as 1天01时01分01秒.
        int mDay = (int) (durationTime / (24 * 60 * 60 * 1000));
        int mHour = (int) (durationTime % (24 * 60 * 60 * 1000) / (3600 * 1000));
        int mMinute = (int) (durationTime % (3600 * 1000) / (60 * 1000));
        // Holds whole seconds within the minute; leftover milliseconds are dropped.
        int mMillisecond = (int) (durationTime % (60 * 1000) / 1000);

        Logger.debug("aaaaa", "mDay==" + mDay);
        Logger.debug("aaaaa", "mHour==" + mHour);
        Logger.debug("aaaaa", "mMinute==" + mMinute);
        Logger.debug("aaaaa", "mMillisecond==" + mMillisecond);
        String strHour = "" + mHour;
        String strMinute = "" + mMinute;
        String strSecond = "" + mMillisecond;
        if (strHour.length() == 1) {
            strHour = "0" + strHour;
        }
        if (strMinute.length() == 1) {
            strMinute = "0" + strMinute;
        }
        if (strSecond.length() == 1) {
            strSecond = "0" + strSecond;
        }
        String result = "";
        // Only with displayDay false can the hour part be left out, and only when it is zero:
        // 125,000 ms gives 02分05秒 here but 00时02分05秒 with displayDay true.
        if (!displayDay) {
            if (mHour == 0) {
                result = strMinute + "分" + strSecond + "秒";
            } else {
                result = strHour + "时" + strMinute + "分" + strSecond + "秒";
            }

        } else {
            result = strHour + "时" + strMinute + "分" + strSecond + "秒";
        }
        // The day prefix is added whenever days are non-zero, whatever displayDay is, and is not
        // zero-padded.
        if (mDay != 0) {
            result = mDay + "天" + result;
        }

        return result;
    }

    public static String formatDuration(long duration) {
        return formatDuration(duration, true);
    }
}
