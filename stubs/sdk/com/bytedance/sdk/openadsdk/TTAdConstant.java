// Stand-in for the bytedance ad SDK's TTAdConstant: the constants the screens compare with and pass.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Opens a landing page in a browser. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** Downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public static final int VERTICAL = 2;

    public enum RitScenes {
        HOME_GET_BONUS
    }
}
