/*
 * Queues formatted log lines from any thread and prints them in call order on one background
 * thread. Each public method funnels into customLog, which prefixes the level, a millisecond
 * timestamp and the caller's file and line, then stores the text in logMap under an increasing
 * sequence number. The thread started in the static block repeatedly copies that map, prints only
 * the entry whose number is next in sequence, and removes it once printed. Output goes to a
 * reflectively called method when setOutputApi has supplied both an object and a method name,
 * otherwise to Android's Log.i.
 */
package com.ellator.answer.common.util.log;

import android.util.Log;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.ObjectUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.time.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供日志输出接口的辅助类
 */

public class LogHelper {

    /**
     * 是否打印info类型日志
     */
    private static Boolean s_infoLog = true;

    /**
     * log输出路径
     */
    private static String s_logPath = "";

    /**
     * err输出路径
     */
    private static String s_errPath = "";

    /**
     * 是否停止线程的标志
     */
    private static boolean stopThread = false;

    /**
     * 输出是否打印日志
     * @param yesOrno
     */
    public static void setS_infoLog(Boolean yesOrno) {
        // When false, customLog returns before queueing anything, so ERROR and LINE output is
        // dropped as well as INFO.
        s_infoLog = yesOrno;
    }

    /**
     * 停止线程
     */
    public static void stopLogThread() {
        // This only raises a flag: the thread exits after a pass that leaves logMap empty, so
        // lines already queued are still printed first.
        stopThread = true;
    }

    /**
     * 日志缓存
     */
    static Map<Integer, LogInfo> logMap = new ConcurrentHashMap<>();

    /**
     * 输出通道的接口对象
     */
    private static Object outputApiObj = null;

    /**
     * 输出通道的接口方法
     */
    private static String outputApiMethod = "";

    /**
     * 设置输出通道
     * @param apiObj
     * @param method
     */
    public static void setOutputApi(Object apiObj, String method) {
        // The thread reads both fields for each line it prints; the named method is called on
        // apiObj with the log text as its single argument, and Log.i is used instead while the
        // object is null or the name is empty.
        outputApiObj = apiObj;
        outputApiMethod = method;
    }

    /**
     * Zero-length array used only as the monitor that guards logCnt together with the put into
     * logMap, so sequence numbers are handed out one at a time.
     */
    static byte[] logLock = new byte[0];

    /**
     * Last sequence number issued; it is incremented before use, so the first line gets 1,
     * matching the printing thread's starting cnt.
     */
    static Integer logCnt = 0;

    static {
        // 日志线程
        Thread logThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 缓冲日志
                Map<Integer, LogInfo> mapCach = new ConcurrentHashMap<>();
                // Next sequence number the thread expects; it wraps back to 1 after 2100000000
                // exactly as logCnt does, so producer and printer stay in step.
                int cnt = 1;
                while (true) {
                    try {
                        // 将缓冲日志按序号顺序进行输出
                        mapCach.putAll(logMap);
                        Set<Map.Entry<Integer, LogInfo>> entrySet = mapCach.entrySet();
                        for (Map.Entry<Integer, LogInfo> entry : entrySet) {
                            // Hash iteration is not in key order, so an entry is printed only when
                            // its key equals cnt. Example: with keys 5 and 6 queued and cnt at 5,
                            // if 6 is visited first it is skipped, 5 prints, and 6 prints on the
                            // following pass.
                            if (entry.getKey() == cnt) {
                                cnt++;
                                if (cnt > 2100000000) {
                                    cnt = 1;
                                }
                                LogInfo logInfo = entry.getValue();
                                if (logInfo != null) {
                                    if (outputApiObj != null && StringUtils.notEmpty(outputApiMethod)) {
                                        ObjectUtils.callMethod(outputApiObj, outputApiMethod, logInfo.getLog());
                                    } else {
                                        Log.i("[LOG]", logInfo.getLog());
                                    }
                                    // 从列表中删除
                                    logMap.remove(entry.getKey());
                                }
                            }
                        }
                        mapCach.clear();
                        // An empty queue adds a 50 ms idle wait on top of the 2 ms pause taken
                        // after every pass.
                        if (logMap.size() == 0) {
                            Thread.sleep(50);
                        }
                        Thread.sleep(2);
                    } catch (Exception e) {
                        // Any failure in a pass, including one from the reflective output call or
                        // an interrupted sleep, is logged with its stack trace and the loop
                        // carries on.
                        Log.i("[LOG]", ExceptionUtils.getStackTraceStr(e));
                    }
                    // 如果标志位需要停止且日志已输出完就停止
                    if (stopThread && logMap.size() == 0) {
                        // Exit only once a stop was requested and nothing remains queued.
                        break;
                    }
                }
            }
        });
        // Started once when the class loads, so the first use of LogHelper begins the printing
        // loop.
        logThread.start();
    }

    /**
     * 输出line，此方法用于输出分割线
     */
    public static void line() {
        // A line of 100 dashes.
        line("-", 100);
    }

    /**
     * 输出line，此方法用于输出分割线
     */
    public static void line(String char_, int num) {
        // Repeats char_ num times; a num of zero or less gives an empty line.
        String lineStr = "";
        for (int i = 0; i < num; i++) {
            lineStr += char_;
        }

        customLog(lineStr, "LINE", s_logPath, 2);
    }

    /**
     * error信息（带参数替换）输出
     *
     * @param errStr 错误信息
     */
    public static void error(String errStr, Object... params) {
        customLog(StringUtils.composeStrByReplace(errStr, params), "ERROR", s_errPath, 2);
    }

    /**
     * error信息输出
     *
     * @param errStr 错误信息
     */
    public static void error(String errStr) {
        customLog(errStr, "ERROR", s_errPath, 2);
    }

    /**
     * error信息输出（可以输出任意层的 error方法的调用信息）
     *
     * @param errStr   错误信息
     * @param depthNum 层号
     */
    public static void error(String errStr, int depthNum) {
        customLog(errStr, "ERROR", s_errPath, depthNum);
    }

    /**
     * 调用toString转为string，对象日志输出
     *
     * @param obj 任意对象
     */
    public static void info(Object obj) {
        // Concatenation turns null into "null"; depth 3 skips customLog, info(String, int) and
        // this method to reach the caller.
        info(obj + "", 3);
    }



    /**
     * info信息（带参数替换）输出
     *
     * @param logStr 日志信息
     */
    public static void info(String logStr, Object... params) {
        customLog(StringUtils.composeStrByReplace(logStr, params), "INFO", s_logPath, 2);
    }

    /**
     * info信息输出
     *
     * @param logStr 日志信息
     */
    public static void info(String logStr) {
        customLog(logStr, "INFO", s_logPath, 2);
    }

    /**
     * info信息输出（可以输出任意层的 info方法的调用信息）
     *
     * @param logStr   日志信息
     * @param depthNum 层号
     */
    public static void info(String logStr, int depthNum) {
        customLog(logStr, "INFO", s_logPath, depthNum);
    }

    /**
     * info信息输出（可以输出任意层的 info方法的调用信息）
     *
     * @param logStr
     * @param deep
     */
    public static void infoDeep(String logStr, int deep) {
        // Adding 2 steps over customLog and this method, so deep 0 names the direct caller of
        // infoDeep and deep 1 the caller above it.
        customLog(logStr, "INFO", s_logPath, deep + 2);
    }

    /**
     * (带参数)info信息输出（可以输出任意层的 info方法的调用信息）
     *
     * @param logStr
     * @param deep
     */
    public static void infoDeep(String logStr, int deep, Object... params) {
        customLog(StringUtils.composeStrByReplace(logStr, params), "INFO", s_logPath, deep + 2);
    }

    /**
     * error信息输出（可以输出任意层的 error方法的调用信息）
     *
     * @param logStr
     * @param deep
     */
    public static void errorDeep(String logStr, int deep) {
        customLog(logStr, "ERROR", s_errPath, deep + 2);
    }

    /**
     * (带参数)error信息输出（可以输出任意层的 error方法的调用信息）
     *
     * @param logStr
     * @param deep
     */
    public static void errorDeep(String logStr, int deep, Object... params) {
        customLog(StringUtils.composeStrByReplace(logStr, params), "ERROR", s_errPath, deep + 2);
    }

    /**
     * 输出List
     */
    public static void list(List list) {
        for (Object obj : list) {
            // Depth 3 skips customLog, info(String, int) and list, so every element is tagged with
            // the line that called list.
            info(ObjectUtils.ObjectToString(obj), 3);
        }
    }

    /**
     * 基础日志输出方法
     *
     * @param logStr
     * @param logType
     * @param path
     * @param deep
     */
    private static void customLog(String logStr, String logType, String path, int deep) {
        Log.i("[LOG]","1234567");
        if (!s_infoLog)
            return;
        StringBuffer sb = new StringBuffer();
        // Index 0 of this trace is customLog and index 1 the public method that called it, which
        // is why the default depth 2 points at that method's caller; a depth at or past the trace
        // length throws.
        StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
        sb.append("[" + logType + "] ");
        sb.append("[" + TimeUtils.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss.SSS") + "] ");
        sb.append("(").append(stackTraceElements[deep].getFileName()).append(":").append(stackTraceElements[deep].getLineNumber()).append(") --->> ");
        sb.append(logStr);
        synchronized (logLock) {
            // Increment, wrap and put happen together under the lock, so concurrent callers get
            // distinct consecutive keys.
            logCnt++;
            if (logCnt > 2100000000) {
                logCnt = 1;
            }
            logMap.put(logCnt, new LogInfo(path, sb.toString()));
        }
    }

    /**
     * 获取log队列长度
     *
     * @return
     */
    public static int getLogLength() {
        // Count of lines queued but not yet printed by the thread.
        return logMap.size();
    }
}
