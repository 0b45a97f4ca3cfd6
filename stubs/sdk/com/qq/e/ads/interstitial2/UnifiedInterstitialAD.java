// Stand-in for the qq ad SDK's UnifiedInterstitialAD: a load answers received; show reports opened and exposed, close reports closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.Placeholder;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean shown = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * Every load succeeds here, whereas the SDK can answer onNoAD when nothing is filled.
     */
    public void loadAD() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        shown = true;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }

    /**
     * The SDK shows the ad in a popup window; here this is the same as show.
     */
    public void showAsPopupWindow() {
        show();
    }

    /** An interstitial on show is closed here. */
    public void close() {
        if (!shown) {
            return;
        }
        shown = false;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
    }
}
