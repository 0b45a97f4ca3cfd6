/*
 * Makes the back key exit the app only when pressed twice within 2 seconds; the first press shows
 * a toast and arms an exit flag that a delayed task later clears.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.system.Global;

public class BaseQuitActivity extends BaseActivity  {
    private Context mContext = BaseQuitActivity.this;
    boolean mIsExit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mIsExit){
                // Reset before exiting so that the next launch runs the update check again.
                Global.isUpdateChecked = false;
                finish();
                ActivityUtils.AppExit();
            }else{
                new ToastHelper(mContext, "再次点击退出程序", 2000).show();
                mIsExit = true;
                // Disarms the exit flag after 2000 ms, matching the toast duration.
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
