/*
 * Formats a millisecond timestamp with a caller-given SimpleDateFormat pattern, using the device's
 * default locale and time zone. A new formatter is built on every call.
 */
package com.daldelin.PatientPancreas.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtil {

    /**
     * 毫秒时间戳按 pattern 格式化，例如 "yyyy/MM/dd"
     */
    public String getDateToString(long milSecond, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(milSecond));
    }
}
