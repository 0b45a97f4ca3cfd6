// Stand-in for the qq ad SDK's SplashAD: shows a placeholder in the container, reports loaded, presented, exposed, then dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;

    /**
     * Ignores skipContainer and fetchDelay, the SDK's own skip button and fetch timeout.
     */
    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        container.removeAllViews();
        container.addView(Placeholder.view(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                // Valid for 30 minutes, as the SDK's elapsed-realtime stamp.
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(0);
                listener.onADDismissed();
            }
        });
    }

    public Map<String, String> getExt() {
        return new HashMap<>();
    }
}
