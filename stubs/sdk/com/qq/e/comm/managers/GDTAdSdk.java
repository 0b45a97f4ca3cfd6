// Stand-in for the qq ad SDK's GDTAdSdk: init remembers the app id; nothing is fetched.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
