// Stand-in for the qq ad SDK's RewardVideoAD: a load answers loaded; once shown, reports shown, rewarded, played to the end, then closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** A loaded ad stays valid for 30 minutes. */
    private static final long VALID_MILLS = 30 * 60 * 1000L;

    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown = false;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLS;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * No video plays: the whole callback sequence runs in a single post, whereas the SDK spaces
     * these events out over real playback.
     */
    public void showAD() {
        shown = true;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, String> getExts() {
        return new HashMap<>();
    }
}
