// Stand-in for the bytedance ad SDK's TTNativeExpressAd: a placeholder feed, banner or interstitial ad; render answers rendered and shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

/**
 * Unlike the SDK, which reports onAdShow once a rendered ad is actually exposed on screen, this
 * stub reports it right after render for feed and banner ads, and getInteractionType always gives
 * the browser type whatever the ad.
 */
public class TTNativeExpressAd {
    private final View view;
    private final AdSlot adSlot;
    private final boolean interstitial;
    private boolean shown = false;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, AdSlot adSlot, boolean interstitial) {
        this.view = view;
        this.adSlot = adSlot;
        this.interstitial = interstitial;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Reports the view rendered; a feed or banner ad is on screen from then on, an interstitial waits for its show call. */
    public void render() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRenderSuccess(view, adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight());
                if (!interstitial) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        shown = true;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    /** An interstitial still on show is closed here. */
    public void destroy() {
        if (!shown) {
            return;
        }
        shown = false;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(new ArrayList<FilterWord>(), null);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(Dialog dialog) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
