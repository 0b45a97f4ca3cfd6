package com.welvivel.zywd.common.util;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Keeps the activities that registered themselves on create, so the app can close them all at
 * exit.
 */
public class ActivityUtils {

    /**
     * Weak references, so a destroyed activity that never left the stack can still be collected.
     * Entries are never removed one by one, only all together by finishAllActivity.
     */
    private static Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        // Each call adds a new entry. An activity added twice is finished once, because the second
        // time isFinishing is already true.
        activityStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * 结束所有Activity
     */
    private static void finishAllActivity() {
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            // Activities already finished may have been collected; those still present and
            // finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序: finishes every registered activity, then kills this process.
     */
    public static void AppExit() {
        finishAllActivity();
        // Runs at once, without waiting for the finished activities to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 保持屏幕常亮(true)或恢复(false)
     */
    public static void keepScreenLongLight(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
