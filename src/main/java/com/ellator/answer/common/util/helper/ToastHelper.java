/*
 * Keeps a toast on screen for showTime milliseconds (2000 by default) rather than Toast's fixed
 * lengths. One Timer re-shows it every 3000 ms, and a second Timer cancels it and stops the first
 * after showTime. showInThread does the same on a new thread that gives itself a Looper and quits
 * it after showTime, so the thread can end.
 */
package com.ellator.answer.common.util.helper;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.log.LogHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ Description 通用Toast帮助类
 */
public class ToastHelper {

    // 需要显示的文字
    private String showText = "toast";
    // 显示的时间
    private int showTime = 2000;
    // 显示Toast用的Context
    private Context context;

    public ToastHelper(Context context, String showText) {
        this.context = context;
        this.showText = showText;
    }

    public ToastHelper(Context context, String showText, int showTime) {
        this.context = context;
        this.showText = showText;
        this.showTime = showTime;
    }

    /**
     * 显示Toast弹窗
     */
    public void show() {
        final Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText(showText);
        // Toast.makeText above needs a Looper on the calling thread, so show belongs on the main
        // thread or another looper thread.
        customToast(toast, showTime);
    }

    /**
     * 在线程内显示弹出框(定时显示)
     */
    public void showInThread() {
           new Thread(new Runnable() {
               @Override
               public void run() {
                   try {
                       if (context != null) {
                           // Looper.prepare lets the toast be created on this worker thread;
                           // Looper.loop below blocks until the quit timer stops it.
                           Looper.prepare();
                           final Looper looper = Looper.myLooper();
                           final Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                           toast.setText(showText);
                           customToast(toast, showTime);
                           final Timer quitTimer = new Timer();
                           quitTimer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   toast.cancel();
                                   // quitSafely lets Looper.loop return, so the worker thread
                                   // finishes after showTime.
                                   looper.quitSafely();
                                   quitTimer.cancel();
                               }
                           }, showTime);
                           Looper.loop();
                       }else {
                           LogHelper.error("Toast线程异常，Context为空");
                       }
                   }catch (Exception e) {
                       LogHelper.error(ExceptionUtils.getStackTraceStr(e));
                   }
               }
           }).start();
    }

    /**
     * 自定义Toast刷新时间
     * @param toast
     * @param showTime
     */
    public void customToast(final Toast toast, int showTime) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread at 0, 3000, 6000 ms…; with showTime 7000 the toast is
                // shown three times, then cancelled at 7000.
                toast.show();
            }

        }, 0, 3000);
        Timer temptimer = new Timer();
        temptimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This one-shot task hides the toast and stops the repeating timer, ending the
                // display.
                toast.cancel();
                timer.cancel();
            }
        }, showTime);  // 显示时长(ms)后关闭
    }
}
