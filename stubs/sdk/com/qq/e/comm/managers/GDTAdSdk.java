// Stand-in for the qq ad SDK's GDTAdSdk: nothing is fetched.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
