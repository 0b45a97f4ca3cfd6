// Stand-in for the bytedance ad SDK's TTSplashAd: a placeholder splash that, once its listener is set, reports shown and then its time over.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, getInteractionType());
                listener.onAdTimeOver();
            }
        });
    }

    /**
     * Fixed here; the real ad reports its own type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
