/*
 * Provides a static key-value store over one private SharedPreferences file. init must run first
 * to capture the application context; after that, putData and getData pick the typed accessor from
 * the runtime type of the value or of the default. Writes use apply, so they return before
 * reaching disk but are visible to reads right away.
 */
package com.daldelin.PatientPancreas.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：所有数据存在同一个 SharedPreferences 文件里
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "pancreas_data";

    private static Context context;

    /**
     * 在 Application 的 onCreate 中调用，保存 application context
     */
    public static void init(Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // Activity.
        SharedPreferencesUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences getSharedPreferences() {
        // If this runs before init, context is null and the call throws NullPointerException.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：String、Integer、Boolean、Long、Float
     */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Any type other than the four checked ones falls through to the String cast. A Double
        // throws ClassCastException, and a null value is passed to putString, which removes the
        // key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取，没有保存过时返回默认值
     */
    public static Object getData(String key, Object defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // The default must have the type that was stored. For example, putData("Uid", "12")
        // followed by getData("Uid", 0) throws ClassCastException from getInt.
        if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else {
            // A null default also lands here and returns the stored String, or null if none was
            // stored.
            return sharedPreferences.getString(key, (String) defValue);
        }
    }

    /**
     * 清空所有保存的数据
     */
    public static void clearSharedPreference() {
        // This removes every key in the file, including Uid and Token, so any later getData
        // returns its default.
        getSharedPreferences().edit().clear().apply();
    }
}
