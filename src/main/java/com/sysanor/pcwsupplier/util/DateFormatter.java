/*
 * Formats unix times given in seconds as text, in the device's time zone.
 */
package com.sysanor.pcwsupplier.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** A unix time in seconds as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String format(long time, String pattern) {
        // Date takes milliseconds, so 1 second becomes 1000.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
