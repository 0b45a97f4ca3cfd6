/*
 * Caches this app's own ApplicationInfo, with its manifest meta-data, and its PackageInfo in
 * static fields, so that any code can later read meta-data values, the version name, the version
 * code and the package name without a Context. init must run first. Until it has run, or when the
 * package lookup throws, the getters return null, an empty string or 0 instead of failing.
 */
package com.welvivel.zywd.common.util.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.log.LogHelper;

public class ApplicationHelper {

    private static ApplicationInfo applicationInfo;
    private static PackageInfo packageInfo;

    public static void init(Context context){
        try {
            // The GET_META_DATA flag is what fills applicationInfo.metaData; the PackageInfo
            // lookup on the next line needs no extra flags.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
    }

    public static Object getApplicationMetaData(String key){
        if(applicationInfo == null) {
            return null;
        }
        // Reads the key from the Bundle that init loaded; a key with no entry yields null.
        return applicationInfo.metaData.get(key);
    }

    public static String getApplicationVersionName(){
        if(packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static int getApplicationVersionCode(){
        if(packageInfo == null){
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static String getApplicationPackageName(){
        if(packageInfo == null){
            return "";
        }
        return packageInfo.packageName;
    }
}
