/*
 * Measures elapsed milliseconds: getTimeCost counts from construction, while getTimeCostAndReset
 * returns the time since its previous call (or construction) and restarts only that lap clock.
 */
package com.ellator.answer.common.util.time;

/**
 * 耗时对象
 */
public class TimeCost {
    long time = System.currentTimeMillis();
    long initial_time = time;

    public long getTimeCost() {
        return System.currentTimeMillis() - initial_time;
    }

    public long getTimeCostAndReset() {
        long time_old = time;
        time = System.currentTimeMillis();
        return time - time_old;
    }
}
