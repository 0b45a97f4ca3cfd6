/*
 * Static helpers for ad state, stored through SharedPrefersUtils under keys the caller supplies.
 * countNoAdTimes moves two counters forward and, on the third straight miss, writes a stop time
 * two hours ahead. getAdIdDex picks an id by a stored index, and the orientation parser reads a
 * comma list of name_value pairs.
 */
package com.ellator.answer.system.util;

import android.content.Context;

import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;

public class AdUtils {

    /**
     * 无广告次数统计
     * @param context
     * @param SHARED_ID
     * @param adName
     * @param adStopTime
     * @param adTimesKey
     * @param adCount
     */
    public static void countNoAdTimes(Context context, String SHARED_ID, String adName, String adStopTime,
                                      String adTimesKey, int adCount){
        // Cycle counter: it goes up by one and wraps to 0 on reaching adCount. With adCount 5, a
        // stored 4 becomes 5 and is written back as 0; an adCount of 1 or less always writes 0.
        int times = SharedPrefersUtils.readDataInt(context, SHARED_ID, adTimesKey, 0)+1;
        if(times >= adCount){
            SharedPrefersUtils.writeDataInt(context, SHARED_ID, adTimesKey, 0);
        }else{
            SharedPrefersUtils.writeDataInt(context, SHARED_ID, adTimesKey, times);
        }

        int noAdCount = SharedPrefersUtils.readDataInt(context, SHARED_ID, adName, 0)+1;
        if(noAdCount == 3) {
            //3连休2小时
            SharedPrefersUtils.writeDataLong(context, SHARED_ID, adStopTime, System.currentTimeMillis()+2*3600*1000);
            SharedPrefersUtils.writeDataInt(context, SHARED_ID, adName, 1);
            new ToastHelper(context, "已连续未获得广告，开始休眠", 2000).show();
        }else{
            SharedPrefersUtils.writeDataInt(context, SHARED_ID, adName, noAdCount);
        }
    }

    /**
     * 获得广告id
     */
    public static String getAdIdDex(Context context, String SHARED_ID, String[] arrId, String index){
        // The stored index (default 0) is used directly on the array; a stored value outside
        // arrId's bounds throws ArrayIndexOutOfBoundsException.
        return arrId[SharedPrefersUtils.readDataInt(context, SHARED_ID, index, 0)];
    }

    /**
     * 显示广告被停止
     * @param context
     */
    public static void showWaitToast(Context context){
        new ToastHelper(context, "这里的广告累了，正在休息...", 2000).show();
    }

    /**
     * 从云端参数中获取穿山甲激励视频方向
     * @param param 云端参数，格式 名称_方向,名称_方向
     * @param name 广告名称
     * @return 匹配到的方向，未匹配时为1
     */
    public static int getCsjRewardVideoOrientationFromParam(String param, String name) {
        if(StringUtils.isEmpty(param) || StringUtils.isEmpty(name)) {
            return 1;
        }
        // Example: param "a_2,b_1" with name "b" parses "1". Empty entries and entries with no
        // underscore are skipped, only the first two underscore parts are read, and the first
        // match wins.
        String splitParam[] = param.split(",");
        for(int i=0; i<splitParam.length; i++){
            if(StringUtils.isEmpty(splitParam[i])) continue;
            String orientation[] = splitParam[i].split("_");
            if(orientation.length < 2) continue;
            if(name.equals(orientation[0])){
                return ParseUtils.string2Int(orientation[1]);
            }
        }
        return 1;
    }
}
