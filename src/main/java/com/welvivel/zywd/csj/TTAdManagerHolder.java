package com.welvivel.zywd.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.system.Global;

/**
 * Starts the CSJ ad SDK once its app id is known and hands out its manager. Every screen calls
 * init; until the ad set (or the id cached from an earlier launch) gives an app id it stays
 * uninitialised.
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init, so a call that finds no app id lets a later call try again.
     */
    private static boolean sInit = false;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        // The id from this launch's ad set first, else the one MainActivity cached.
        String appId = Global.getCSJAppId();
        if (StringUtils.isEmpty(appId)) {
            appId = SharedPrefersUtils.readDataString(context, "dataOuterCache", "csjAppId");
        }
        if (StringUtils.isEmpty(appId)) {
            return;
        }
        // The application context, so the SDK holds no reference to the calling activity.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
