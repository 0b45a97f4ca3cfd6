/*
 * Wraps PackageManager and ActivityManager queries about this app and other installed packages.
 * Lookup failures are logged or swallowed and become a default such as 0, an empty string or
 * false, or a silent no-op in openApp.
 */
package com.welvivel.zywd.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.system.util.LogUtils;

import java.util.List;

public class PackageUtils {

    /**
     * 获取App的VersionCode
     *
     * @param context
     * @return
     */
    public static long getAppVersionCode( Context context ) {
        // Stays 0 if this app's own package cannot be found.
        long versionCode = 0;

        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo( context.getPackageName(), 0 );

            // From API 28 the long code, which carries versionCodeMajor in its upper 32 bits,
            // replaces the deprecated int versionCode field.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            LogHelper.error( e.getMessage() );
        }

        return versionCode;
    }

    /**
     * 获取App的VersionName
     *
     * @param context
     * @return
     */
    public static String getAppVersionName( Context context ) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo( context.getPackageName(), 0 );
            versionName = packageInfo.versionName;
        } catch ( PackageManager.NameNotFoundException e ) {
            LogHelper.error( e.getMessage() );
        }

        return versionName;
    }

    /**
     * <pre>
     * Tries to open the specified application.
     * </pre>
     *
     * @param packageName 应用包名
     * @see #isAppExists(Context, String) 判断要打开的应用程序是否存在
     */
    public static void openApp( Context context, String packageName ) {
        try {
            PackageManager manager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity; setFlags then throws, the catch logs it, and nothing opens.
            Intent intent = manager.getLaunchIntentForPackage( packageName );
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
            context.startActivity( intent );
        } catch ( Exception e ) {
            LogUtils.error( ExceptionUtils.getStackTraceStr( e ) );
        }
    }

    /**
     * 判断应用是否存在
     *
     * @param packageName
     * @return
     */
    public static boolean isAppExists( Context context, String packageName ) {
        try {
            PackageManager pm = context.getPackageManager();
            // Only whether this throws matters: a NameNotFoundException means absent. The flag
            // also matches packages uninstalled but with data kept.
            pm.getApplicationInfo( packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES );
        } catch ( Exception e ) {
            return false;
        }

        return true;
    }

    /**
     * 检测手机“是否处于前台运行状态”
     *
     * @param context
     * @return 若是前台运行，返回true；若是后台运行，返回false
     */
    public static boolean isAppOnForeground( Context context ) {
        String packageName = context.getPackageName();
        if ( StringUtils.isEmpty( packageName ) ) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService( Context.ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as background.
        if ( appProcesses == null ) {
            return false;
        }

        for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses ) {
            // Compares process name with package name, so only a process using the default name
            // counts, and only at IMPORTANCE_FOREGROUND, not a visible or foreground-service
            // level.
            if ( appProcess.processName.equals( packageName ) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
                LogUtils.info( packageName + ":前台运行" );
                return true;
            }
        }

        LogUtils.info( packageName + ":后台运行" );
        return false;
    }

}
