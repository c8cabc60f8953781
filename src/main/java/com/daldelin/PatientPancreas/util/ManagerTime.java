/*
 * Turns a millisecond timestamp given as decimal text into yyyy/MM/dd, in the device's default
 * time zone.
 */
package com.daldelin.PatientPancreas.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表中时间的显示
 */
public class ManagerTime {

    /**
     * 毫秒时间戳字符串转成 yyyy/MM/dd，例如 "1718000000000" 转成 "2024/06/10"
     */
    public static String getTimeStrWithSlash(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Long.parseLong throws NumberFormatException for null, "" or text such as "12.5", and
        // nothing here catches it.
        return format.format(new Date(Long.parseLong(time)));
    }
}
