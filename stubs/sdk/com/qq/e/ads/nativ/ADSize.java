// Stand-in for the qq ad SDK's ADSize: the size asked for a feed ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /** The placeholder ad takes whatever room its container gives it. */
    public ADSize(int width, int height) {
    }
}
