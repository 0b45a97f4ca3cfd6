// Stand-in for the qq ad SDK's AdData: what a feed ad shows; the placeholder is a picture ad without video.
package com.qq.e.comm.pi;

import com.qq.e.comm.constants.AdPatternType;

public class AdData {
    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    /** No player is bound: the placeholder has no video. */
    public <T> T getProperty(Class<T> type) {
        return null;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
