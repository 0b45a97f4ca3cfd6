/*
 * Holds three nullable Integers read and written through plain accessors with no checks.
 * nextDiamNum also appears in TowerInfo and nowDiamAmount in DailyAward, but nothing in these
 * classes copies values between them.
 */
package com.ellator.answer.model.doo;

public class EnterTower {
    private Integer nextDiamNum;
    private Integer nowDiamAmount;
    private Integer towerTimes;

    public Integer getNextDiamNum() {
        return nextDiamNum;
    }

    public void setNextDiamNum(Integer nextDiamNum) {
        this.nextDiamNum = nextDiamNum;
    }

    public Integer getNowDiamAmount() {
        return nowDiamAmount;
    }

    public void setNowDiamAmount(Integer nowDiamAmount) {
        this.nowDiamAmount = nowDiamAmount;
    }

    public Integer getTowerTimes() {
        return towerTimes;
    }

    public void setTowerTimes(Integer towerTimes) {
        this.towerTimes = towerTimes;
    }
}
