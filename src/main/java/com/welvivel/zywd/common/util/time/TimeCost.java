/*
 * Measures elapsed milliseconds: getTimeCost always counts from construction, while
 * getTimeCostAndReset counts from construction or its previous call and then restarts that lap.
 */
package com.welvivel.zywd.common.util.time;

public class TimeCost {
    long initial_time = 0;
    long time = 0;

    public TimeCost(){
        time = System.currentTimeMillis();
        initial_time = time;
    }

    //获取耗时毫秒(时间不会重置)
    public long getTimeCost() {
        return System.currentTimeMillis() - initial_time;
    }

    //获取耗时毫秒(时间会被重置)
    public long getTimeCostAndReset() {
        long timeCost = System.currentTimeMillis() - time;
        time = System.currentTimeMillis();
        return timeCost;
    }
}
