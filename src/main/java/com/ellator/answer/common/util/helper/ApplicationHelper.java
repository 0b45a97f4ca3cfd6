/*
 * Caches this app's ApplicationInfo (with manifest meta-data) and PackageInfo in static fields, so
 * the getters can answer without a Context. init must run first. Until it succeeds, each getter
 * returns a fallback: null, "" or 0. If init throws, the error is logged and both fields keep
 * their previous values.
 */
package com.ellator.answer.common.util.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.log.LogHelper;

/**
 * @ApplicationHelper 应用程序相关操作帮助类
 */
public class ApplicationHelper {

    public static void init(Context context) {
        try {
            // GET_META_DATA is required here; without it the PackageManager leaves metaData
            // unfilled, and getApplicationMetaData would find no keys.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
    }

    public static Object getApplicationMetaData(String nameKey) {
        if (applicationInfo == null) {
            return null;
        }
        return applicationInfo.metaData.get(nameKey);
    }

    public static String getApplicationVersionName() {
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static int getApplicationVersionCode() {
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static String getApplicationPackageName() {
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }

    private static ApplicationInfo applicationInfo;
    private static PackageInfo packageInfo;
}
