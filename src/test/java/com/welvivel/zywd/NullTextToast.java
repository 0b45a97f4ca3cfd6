package com.welvivel.zywd;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The program makes its toasts with a null text and sets the text afterwards (ToastHelper), which a
 * device accepts; Robolectric's own shadow would throw on the null, so this one takes it as empty.
 */
@Implements(Toast.class)
public class NullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Only null is replaced; any other text, empty included, goes to Robolectric's shadow
        // unchanged.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
