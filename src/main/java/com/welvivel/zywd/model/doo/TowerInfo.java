/*
 * Holds two Integer values with plain getters and setters; both read as null until set, and the
 * setters accept any value.
 */
package com.welvivel.zywd.model.doo;

public class TowerInfo {

    private Integer enterTimes;
    private Integer nextDiamNum;

    public Integer getEnterTimes() {
        return enterTimes;
    }

    public void setEnterTimes(Integer enterTimes) {
        this.enterTimes = enterTimes;
    }

    public Integer getNextDiamNum() {
        return nextDiamNum;
    }

    public void setNextDiamNum(Integer nextDiamNum) {
        this.nextDiamNum = nextDiamNum;
    }
}
