// Stand-in helper for the bytedance ad SDK: the plain view a stand-in ad shows and the main-looper post.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class Placeholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A grey block standing where an ad would be drawn. */
    static View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
