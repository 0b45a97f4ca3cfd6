// Stand-in for the svgaplayer library's SVGAImageView: an ImageView whose started animation reports finished on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored: finished follows start at once, whatever the loop count.
     */
    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        mainHandler.removeCallbacks(finish);
        mainHandler.post(finish);
    }

    /** A stopped animation does not report finished; clear drops its drawable. */
    public void stopAnimation(boolean clear) {
        mainHandler.removeCallbacks(finish);
        if (clear) {
            setImageDrawable(null);
        }
    }
}
