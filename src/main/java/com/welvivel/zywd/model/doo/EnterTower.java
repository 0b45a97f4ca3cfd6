/*
 * Holds three Integer values in a mutable bean with plain getters and setters; each field is null
 * until its setter runs, and no setter checks its argument.
 */
package com.welvivel.zywd.model.doo;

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
