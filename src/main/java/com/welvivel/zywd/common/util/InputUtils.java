/*
 * Shows or hides the soft keyboard through the system InputMethodManager, which is fetched from
 * the context on each call.
 */
package com.welvivel.zywd.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    /**
     * 隐藏view所在窗口的软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 also hides a keyboard that was opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 为view弹出软键盘(view应已获得焦点)
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets a later HIDE_IMPLICIT_ONLY request close it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
