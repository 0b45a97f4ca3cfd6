/*
 * Measures the screen once in init and keeps the results in static fields: the display metrics,
 * the usable width and height with the status bar taken off, and the status bar height. The dp/px
 * converters and the scale getters read those fields. The scale getters compare the device against
 * a design size that setDesignSize records, and return 1.0 until one is set. When init has not
 * run, the converters return their input truncated to an int, while getScreenWidthDp and
 * getScreenSize read displayMetrics directly.
 */
package com.welvivel.zywd.common.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.log.LogHelper;

import java.lang.reflect.Method;

public class DisplayHelper {
    /**
     * Filled only by init; it is null before init runs or when the first step of init throws.
     */
    private static DisplayMetrics displayMetrics = null;
    /**
     * The height of the window area below the status bar, which is the metrics height minus
     * barHeightPixels.
     */
    public static int screenHeightPixels = 0;
    public static int screenWidthPixels = 0;
    /**
     * The reference layout size set through setDesignSize; a zero design height or width turns off
     * the matching scale getter.
     */
    public static int designScreenWidthPixels = 0;
    public static int designScreenHeightPixels = 0;
    public static int designBarHeightPixels = 0;
    public static int barHeightPixels = 0;

    public static void init(Context context){
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // This must come after getMetrics, because getScreenSize reads displayMetrics; passing
            // false makes it return the height without the status bar.
            int[] size = getScreenSize(context, false);
            screenWidthPixels = size[0];
            screenHeightPixels = size[1];
            barHeightPixels = getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.error("DisplayHelper初始化失败:" + e.toString());
        }
    }

    public static void setDesignSize(int width, int height, int barHeight){
        designScreenWidthPixels = width;
        designScreenHeightPixels = height;
        designBarHeightPixels = barHeight;
    }

    /**
     * Without metrics the value passes through unchanged, so a call made before init treats 1 dp
     * as 1 px.
     */
    public static int dp2px(float dpValue) {
        if(displayMetrics == null){
            return (int) dpValue;
        }
        return dp2px(displayMetrics.density, dpValue);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest value: at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float density, float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        if(displayMetrics == null){
            return (int) pxValue;
        }
        return px2dp(displayMetrics.density, pxValue);
    }

    /**
     * At density 2.75, 28 px gives 10.18 + 0.5, which truncates to 10 dp.
     */
    public static int px2dp(float density,float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * With a bar, the status bar heights are added back on both sides, so the full heights are
     * compared. For example, with a metrics height of 1920 and a 72 px bar, the screen height is
     * 1848; against a design of 1232 + 48, the result is (1848 + 72) / 1280 = 1.5. Without a bar
     * it is 1848 / 1232 = 1.5.
     */
    public static float getScreenHeightScale(boolean withBar){
        if(designScreenHeightPixels == 0){
            return 1.0f;
        }
        if(withBar){
            return (screenHeightPixels + barHeightPixels) * 1.0f / (designScreenHeightPixels + designBarHeightPixels);
        }else{
            return (screenHeightPixels ) * 1.0f / (designScreenHeightPixels);
        }
    }

    public static float getScreenWidthScale(){
        if(designScreenWidthPixels == 0){
            return 1.0f;
        }
        // For example, a 1080 px wide screen against a 720 px design width gives 1.5.
        return screenWidthPixels * 1.0f / designScreenWidthPixels;
    }

    public static int getScreenWidthDp(){
        // Converts the raw pixel width to dp, truncating the result; it reads displayMetrics with
        // no check, so init must have succeeded first.
        return (int)(displayMetrics.widthPixels / displayMetrics.density);
    }


    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's own status_bar_height dimension by name; when it is not
            // found the id is 0, and the method returns 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
        return statusBarHeight;
    }

    /**
     * Fills the point with the default display's size as the Activity's WindowManager reports it.
     */
    public static Point getScreenSize(Activity context) {
        Point p = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(p);
        return p;
    }

    /**
     * Index 0 holds the width and index 1 the height. With trueSize false, the metrics size is
     * returned with the status bar subtracted. Otherwise the method tries to get the full physical
     * display size, which can exceed the metrics size when system bars are excluded from it.
     */
    public static int[] getScreenSize(Context context,boolean trueSize) {
        int[] screenSize = new int[2];
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if(!trueSize){
            screenSize[0] = width;
            screenSize[1] = height - getStatusBarHeight(context);
            return screenSize;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Real display size is only reachable through reflection on these API levels
        if (Build.VERSION.SDK_INT >= 14) {
            if (Build.VERSION.SDK_INT < 17) {
                try {
                    Method mGetRawWidth = Display.class.getMethod("getRawWidth");
                    Method mGetRawHeight = Display.class.getMethod("getRawHeight");
                    width = (Integer) mGetRawWidth.invoke(display);
                    // Any reflection failure is swallowed here and below, so the metrics width and
                    // height stay as the result; below API 14 they are always the result.
                    height = (Integer) mGetRawHeight.invoke(display);
                } catch (Exception e) {
                }
            }
        }
        // On API 17 and later getRealSize is used instead of the raw getters, and it fills
        // realSize in place.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
                mGetRealSize.invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception e) {
            }
        }
        screenSize[0] = width;
        screenSize[1] = height;
        return screenSize;
    }
}
