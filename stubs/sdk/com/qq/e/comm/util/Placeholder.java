// Stand-in helper for the qq ad SDK (not part of the SDK): the plain view a stand-in ad shows and the main-looper post.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Placeholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A grey block standing where an ad would be drawn. */
    public static View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
