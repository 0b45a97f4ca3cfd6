/*
 * Holds two nullable Integers, enterTimes and nextDiamNum, with plain accessors; each reads as
 * null, not 0, until set.
 */
package com.ellator.answer.model.doo;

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
