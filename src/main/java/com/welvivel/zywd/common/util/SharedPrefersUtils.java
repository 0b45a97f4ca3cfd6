/*
 * Each call looks up the named file again and touches one key. Writes go through apply, which
 * updates the in-memory values at once and saves to disk in the background, so a read right after
 * a write sees the new value.
 */
package com.welvivel.zywd.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes on a private SharedPreferences file, named by prefName, under a key.
 */
public class SharedPrefersUtils {

    private static SharedPreferences getPrefers(Context context, String prefName) {
        // MODE_PRIVATE keeps the file to this app, and within a process the same name always gives
        // the same preferences.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    // 写入字符串
    public static void writeDataString(Context context, String prefName, String key, String value) {
        getPrefers(context, prefName).edit().putString(key, value).apply();
    }

    // 读取字符串, 不存在时返回null
    public static String readDataString(Context context, String prefName, String key) {
        return getPrefers(context, prefName).getString(key, null);
    }

    // 写入整数
    public static void writeDataInt(Context context, String prefName, String key, int value) {
        getPrefers(context, prefName).edit().putInt(key, value).apply();
    }

    // 读取整数, 不存在时返回defValue
    public static int readDataInt(Context context, String prefName, String key, int defValue) {
        // A key that was stored with another type throws ClassCastException instead of returning
        // defValue.
        return getPrefers(context, prefName).getInt(key, defValue);
    }

    // 写入长整数
    public static void writeDataLong(Context context, String prefName, String key, long value) {
        getPrefers(context, prefName).edit().putLong(key, value).apply();
    }

    // 读取长整数, 不存在时返回0
    public static long readDataLong(Context context, String prefName, String key) {
        // A stored 0 and a missing key both read as 0, so they can't be told apart.
        return getPrefers(context, prefName).getLong(key, 0);
    }

    // 删除一项
    public static void removeDataItem(Context context, String prefName, String key) {
        getPrefers(context, prefName).edit().remove(key).apply();
    }
}
