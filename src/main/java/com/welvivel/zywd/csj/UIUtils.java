package com.welvivel.zywd.csj;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp for the CSJ express ad requests.
 */
public class UIUtils {

    /** Screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // E.g. 1080 px at density 3.0 -> 360 dp.
        return dm.widthPixels / dm.density;
    }

    /** Screen height in dp, rounded. */
    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // E.g. 2340 px at density 3.0 -> 780 dp.
        return Math.round(dm.heightPixels / dm.density);
    }
}
