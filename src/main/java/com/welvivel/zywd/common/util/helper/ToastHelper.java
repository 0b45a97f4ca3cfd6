/*
 * Shows a text Toast for a chosen number of milliseconds, which can be longer than a single
 * LENGTH_LONG toast. customToast re-shows the toast on a repeating Timer and cancels it once the
 * time has passed. show works on the caller's own thread. showInThread sets up a Looper on a new
 * thread, runs the same steps there and then ends that thread when the time is up.
 */
package com.welvivel.zywd.common.util.helper;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.log.LogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ToastHelper {
    private Context context;
    private String showText = "toast";
    /**
     * The display time in milliseconds, 2000 unless the three-argument constructor sets it.
     */
    private int showTime = 2000;

    public ToastHelper(Context context,String text){
        this.context = context;
        this.showText = text;
    }

    public ToastHelper(Context context, String text, int time){
        this.context = context;
        this.showText = text;
        this.showTime = time;
    }

    /**
     * The toast is built on the calling thread, so this needs a thread that has a Looper, such as
     * the main thread.
     */
    public void show(){
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText(showText);
        customToast(toast, showTime);
    }

    public void showInThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null) {
                        // A worker thread has no Looper, and Toast needs one; loop() then blocks
                        // until the looper is quit once showTime has elapsed.
                        Looper.prepare();
                        final Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                        toast.setText(showText);
                        customToast(toast, showTime);
                        final Looper looper = Looper.myLooper();
                        final Timer quitTimer = new Timer();
                        // After showTime this hides the toast, quits the looper so that
                        // Looper.loop() returns and the thread can end, and then stops this
                        // timer's own thread. quitSafely lets messages that are already due run
                        // first.
                        quitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                toast.cancel();
                                looper.quitSafely();
                                quitTimer.cancel();
                            }
                        }, showTime);
                        Looper.loop();
                    }else {
                        LogHelper.error("Toast线程异常，Context为空");
                    }
                } catch (Exception e) {
                    LogHelper.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    // Re-shows the toast every 3 seconds until showTime has elapsed
    public void customToast(final Toast toast, int showTime) {
        final Timer timer = new Timer();
        // For example, with showTime 7000 the toast is shown at 0, 3 and 6 s, and at 7 s the
        // second timer stops it.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the repeating timer as well stops any further re-shows after the
                // toast is hidden.
                toast.cancel();
                timer.cancel();
            }
        }, showTime);
    }

}
