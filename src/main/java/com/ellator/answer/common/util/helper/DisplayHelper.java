/*
 * Holds static screen measurements and a design reference size, and converts between dp and px.
 * init reads the display metrics, then stores the screen size without the status bar and the
 * status bar height. setDesignSize is called separately to record the size the layouts were drawn
 * for. The scale methods divide the real size by the design size and return 1 while no design size
 * is set. The dp/px helpers fall back to a density of 1 before init.
 */
package com.ellator.answer.common.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.log.LogHelper;

/**
 * @ DisplayHelper 屏幕相关操作帮助类
 */
public class DisplayHelper {

	/** 状态栏的高度 */
	public static int barHeightPixels;
	/** 屏幕的宽度 */
	public static int screenWidthPixels;
	/** 屏幕的高度 */
	public static int screenHeightPixels;
	/** 程序设计尺寸 */
	public static int designScreenWidthPixels;
	public static int designScreenHeightPixels;
	public static int designBarHeightPixels;

	private static DisplayMetrics displayMetrics;


	public static void init(Context context) {
		try {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			// Must come after getMetrics, because getScreenSize reads displayMetrics; passing
			// false stores a height that already has the status bar subtracted.
			int wh[] = getScreenSize(context, false);
			screenWidthPixels = wh[0];
			screenHeightPixels = wh[1];
			barHeightPixels = getStatusBarHeight(context);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.error("DisplayHelper初始化失败:" + e.toString());
		}
	}

	/**
	 * 设置开发程序时的像素尺寸标准
	 * @param width
	 * @param height
	 * @param barHeightPixels
	 */
	public static void setDesignSize(int width,int height,int barHeightPixels) {
		DisplayHelper.designScreenWidthPixels = width;
		DisplayHelper.designScreenHeightPixels = height;
		DisplayHelper.designBarHeightPixels = barHeightPixels;
	}
	public static int dp2px(float dpValue) {
		if (displayMetrics == null) {
			// Before init there is no density, so the value passes through unchanged, as if the
			// density were 1.
			return (int) dpValue;
		}
		return dp2px(displayMetrics.density, dpValue);
	}

	public static float getScreenHeightScale(boolean containBar) {
		// Returns 1 until setDesignSize has given a height, which also avoids dividing by zero.
		if (designScreenHeightPixels == 0) {
			return 1;
		}
		float mScreenH = 0;
		float mDesignH = 0;
		if (containBar) {
			// Example: screen 1920 + bar 72 = 1992, design 1334 + 40 = 1374, giving a scale of
			// about 1.45.
			mScreenH = screenHeightPixels + barHeightPixels;
			mDesignH = designScreenHeightPixels + designBarHeightPixels;
		}else {
			mScreenH = screenHeightPixels;
			mDesignH = designScreenHeightPixels;
		}
		return mScreenH / mDesignH;
	}

	/**
	 *  获得屏幕尺寸(Point尺寸)
	 * @param activity
	 * @return
     */
	public static Point getScreenSize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 *  获得屏幕尺寸
	 * @param context
	 * @param containBar 是否包含状态栏
     * @return
     */
	public static int[] getScreenSize(Context context, boolean containBar) {
		int[] wh = new int[2];
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;

		if (!containBar) {
			wh[0] = widthPixels;
			// Example: heightPixels 1920 with a 72 px status bar gives 1848.
			wh[1] = heightPixels - getStatusBarHeight(context);
			return wh;
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// On API 14–16 the raw size is read by reflection through getRawWidth/getRawHeight; if
		// that fails, the metrics values are kept.
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}
		}
		// On API 17+ getRealSize reports the full display size; any failure leaves the earlier
		// values in place.
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize",Point.class).invoke(display, realSize);
				widthPixels = realSize.x;
				heightPixels = realSize.y;
			} catch (Exception ignored) {
			}
		}

		wh[0] = widthPixels;
		wh[1] = heightPixels;
		return wh;
	}

	/**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
	public static int getStatusBarHeight(Context context) {
		int statusHeight = 0;
		try {
			// Looks up the platform dimen by name; if it is not found, the height stays 0.
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusHeight = context.getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Resources.NotFoundException e) {
			LogHelper.error(ExceptionUtils.getStackTraceStr(e));
		}
		return statusHeight;
	}

	public static float getScreenWidthScale() {
		if (designScreenWidthPixels == 0) {
			return 1;
		}
		// Example: 1080 px screen over a 750 px design gives 1.44.
		return ((float)screenWidthPixels) / designScreenWidthPixels;
	}

	public static int getScreenWidthDp() {
		// Reads displayMetrics directly, so init must have run first.
		return (int) (displayMetrics.widthPixels / displayMetrics.density);
	}

	public static int px2dp(float pxValue) {
		if (displayMetrics == null) {
			return (int) pxValue;
		}
		return px2dp(displayMetrics.density, pxValue);
	}

	public static int dp2px(float density, float dpValue) {
		// Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75 is
		// 27.5 + 0.5, giving 28 px.
		return (int) (dpValue * density + 0.5f);
	}

	public static int px2dp(float density, float pxValue) {
		// Example: 100 px at density 2.75 is 36.36 + 0.5, giving 36 dp.
		return (int) (pxValue / density + 0.5f);
	}

}
