// Stand-in for the qq ad SDK's AdPatternType: the kind of a feed ad's content.
package com.qq.e.comm.constants;

public class AdPatternType {
    /** Picture and text. */
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
