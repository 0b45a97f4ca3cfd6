/*
 * Sends a Handler a message that carries a code and optional data; it is delivered on the
 * Handler's thread.
 */
package com.welvivel.zywd.common.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerUtils {

    /**
     * 向handler发送消息, what为消息码, bundle可为null
     */
    public static void sendMessage(Handler handler, int what, Bundle bundle) {
        // obtainMessage reuses a pooled Message that already targets this handler.
        Message msg = handler.obtainMessage();
        msg.what = what;
        if (bundle != null) {
            msg.setData(bundle);
        }
        handler.sendMessage(msg);
    }
}
