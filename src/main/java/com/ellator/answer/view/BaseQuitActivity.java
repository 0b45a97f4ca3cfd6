/*
 * Makes the back key exit the app on a second press within 2 seconds: the first press shows a
 * toast and sets mIsExit, a delayed Handler task clears it, and a press while it is set finishes
 * and calls ActivityUtils.AppExit.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.ellator.answer.common.util.ActivityUtils;
import com.ellator.answer.common.util.helper.ToastHelper;

/**
 * Quit
 */
public class BaseQuitActivity extends BaseActivity {
    boolean mIsExit = false;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
                ActivityUtils.AppExit();
            } else {
                new ToastHelper(mContext, "再次点击退出程序", 2000).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
