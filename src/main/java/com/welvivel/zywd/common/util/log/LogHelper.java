/*
 * Queues formatted log lines from any thread and prints them in sequence from one background
 * thread. Every logging method ends in customLog. customLog prefixes a level tag, a millisecond
 * timestamp and the caller's file:line, numbers the entry under logLock and stores it in logMap.
 * The thread started in the static block drains logMap by those numbers and sends each line to the
 * method set by setOutputApi, or else to Log.i. stopLogThread ends that thread once the queue is
 * empty.
 */
package com.welvivel.zywd.common.util.log;

import android.util.Log;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.ObjectUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.time.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 打印帮助工具
 *
 */

public class LogHelper {
    private static String s_logPath = "";
    private static String s_errPath = "";

    private static boolean stopThread = false;//是否要停止线程

    /**
     * customLog checks this flag for every level, so false also drops ERROR and LINE output.
     */
    private static Boolean s_infoLog = true; //是否打开info日志输出

    /**
     * When this object and a non-empty outputApiMethod are both set, the printer thread passes
     * each line to that method by reflection instead of Log.i.
     */
    private static Object outputApiObj = null;
    private static String outputApiMethod = "";

    //设置是否要打印info日志
    public static void setS_infoLog(Boolean s_infoLog) {
        LogHelper.s_infoLog = s_infoLog;
    }

    //通知线程停止(不是马上停，等缓存打印完了会停)
    public static void stopLogThread() {
        LogHelper.stopThread = true;
    }

    //设置自定义log输出接口
    public static void setOutputApi(Object obj, String method) {
        LogHelper.outputApiObj = obj;
        LogHelper.outputApiMethod = method;
    }

    //提供缓存集合锁只用
    private static byte[] logLock = new byte[]{};

    /**
     * Last sequence number given out; it changes only under logLock and wraps to 1 past
     * 2100000000, the same bound printIndex uses.
     */
    static Integer logCnt = 0;
    static Map<Integer, LogInfo> logMap = new ConcurrentHashMap<Integer, LogInfo>();

    //自动线程打印info方法
    static {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //自动线程打印info方法
                Map<Integer, LogInfo> printLog = new ConcurrentHashMap<Integer, LogInfo>();
                int printIndex = 1;
                // Loops until stopThread is set and logMap is empty, so a stop request still
                // flushes queued lines; nothing restarts the thread afterwards.
                do {
                    try {
                        printLog.putAll(logMap);
                        //按日志index顺序控制输出日志
                        for (Map.Entry<Integer, LogInfo> entry : printLog.entrySet()) {
                            Integer k = entry.getKey();
                            // Only the entry whose key equals printIndex prints, which keeps
                            // sequence order whatever order the map iterates in. With keys 5 and 6
                            // queued and printIndex 5, key 6 prints in this pass only if it is
                            // iterated after 5, otherwise in the next pass.
                            if (k.intValue() == printIndex) {
                                if (++printIndex > 2100000000)
                                    printIndex = 1;

                                LogInfo v = entry.getValue();
                                if (v != null) {
                                    if (LogHelper.outputApiObj != null && StringUtils.notEmpty(LogHelper.outputApiMethod)) {
                                        ObjectUtils.callMethod(LogHelper.outputApiObj, LogHelper.outputApiMethod, v.getLog());
                                    } else {
                                        Log.i("[LOG]", v.getLog());
                                    }
                                    logMap.remove(k);
                                }
                            }
                        }
                        printLog.clear();
                        // An idle thread polls about every 52 ms (50 plus 2); a busy one polls
                        // every 2 ms.
                        if (LogHelper.logMap.size() == 0) {
                            Thread.sleep(50);
                        }
                        Thread.sleep(2);
                    } catch (Exception e) {
                        Log.i("[LOG]", ExceptionUtils.getStackTraceStr(e));
                    }
                } while (!LogHelper.stopThread || LogHelper.logMap.size() != 0);

            }
        }).start();
    }

    //打印日志间的横线
    public static void line() {
        line("-", 100);
    }

    //打印日志间的横线
    public static void line(String symbol, int count) {
        String line = "";
        for (int i = 0; i < count; i++) {
            line += symbol;
        }
        customLog(line, "LINE", s_logPath, 2);
    }

    //打印错误
    public static void error(String s, Object... objs) {
        String msg = StringUtils.composeStrByReplace(s, objs);
        customLog(msg, "ERROR", s_errPath, 2);
    }

    //打印错误
    public static void error(String s) {
        customLog(s, "ERROR", s_errPath, 2);
    }

    //打印错误
    public static void error(String s, int depth) {
        customLog(s, "ERROR", s_errPath, depth);
    }

    //打印info
    public static void info(Object obj) {
        // Depth 3 skips this extra frame, so the reported location is still this method's caller.
        String s = obj + "";
        info(s, 3);
    }

    //打印info
    public static void info(String s, Object... objs) {
        String msg = StringUtils.composeStrByReplace(s, objs);
        customLog(msg, "INFO", s_logPath, 2);
    }

    //打印info
    public static void info(String s) {
        customLog(s, "INFO", s_logPath, 2);
    }

    //打印info
    public static void info(String s, int depth) {
        // depth indexes the stack trace: 0 is customLog, 1 is this method, 2 is its caller. A call
        // like info("x", 5) binds here, not to the varargs form.
        customLog(s, "INFO", s_logPath, depth);
    }

    //打印info(包装深度)
    public static void infoDeep(String s, int deep) {
        // deep counts wrappers above the real call site: a helper that calls infoDeep(s, 1) gets
        // its own caller reported.
        customLog(s, "INFO", s_logPath, deep + 2);
    }

    //打印info(包装深度)
    public static void infoDeep(String s, int deep, Object... objs) {
        String msg = StringUtils.composeStrByReplace(s, objs);
        customLog(msg, "INFO", s_logPath, deep + 2);
    }

    //打印错误(包装深度)
    public static void errorDeep(String s, int deep) {
        customLog(s, "ERROR", s_errPath, deep + 2);
    }

    //打印错误(包装深度)
    public static void errorDeep(String s, int deep, Object... objs) {
        String msg = StringUtils.composeStrByReplace(s, objs);
        customLog(msg, "ERROR", s_errPath, deep + 2);
    }

    //打印list
    public static void list(List list) {
        for (Object o : list) {
            String s = ObjectUtils.ObjectToString(o);
            info(s, 3);
        }
    }

    //打印自定义日志
    private static void customLog(String msg, String header, String location, int funcNum) {
        Log.i("[LOG]", "1234567");
        if (!s_infoLog)
            return;
        StringBuffer logstr = new StringBuffer();
        logstr = logstr.append("[" + header + "] ");
        logstr = logstr.append("[" + TimeUtils.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss.SSS") + "] ");
        logstr = logstr.append("(" + new Throwable().getStackTrace()[funcNum].getFileName() + ":" + new Throwable().getStackTrace()[funcNum].getLineNumber() + ")" + " ---" + ">> ");
        logstr = logstr.append(msg);

        //缓存log
        synchronized (logLock) {
            // Increment, wrap and put share one lock, so concurrent callers never get the same
            // key.
            logCnt++;
            if (logCnt > 2100000000)
                logCnt = 1;
            logMap.put(logCnt, new LogInfo(location, logstr.toString()));
        }
    }

    //获取缓存log长度
    public static int getLogLength() {
        // Counts lines queued but not yet printed.
        return logMap.size();
    }
}
