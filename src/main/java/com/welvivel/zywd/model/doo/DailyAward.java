/*
 * Carries six Integer amounts as a mutable bean, where each setter stores its argument without
 * checks and each getter returns it unchanged.
 */
package com.welvivel.zywd.model.doo;

public class DailyAward  {
    /**
     * awardSum          已领取过的金额
     awardThistime
     dailyDiamMax      当日最多可领取金额
     millsToNextHour
     nowDiamAmount     当前砖石总量
     tomDiamMost       次日最多可领取金额
     */
    private Integer awardSum;
    /**
     * awardThistime and millsToNextHour have no note in the comment above, and like the other
     * fields they are boxed and read as null until set.
     */
    private Integer awardThistime;
    private Integer dailyDiamMax;
    private Integer millsToNextHour;
    private Integer nowDiamAmount;
    /**
     * Nothing ties these values together: the class does not check that awardSum stays within
     * dailyDiamMax or that any amount is non-negative.
     */
    private Integer tomDiamMost;

    public Integer getAwardSum() {
        return awardSum;
    }

    public void setAwardSum(Integer awardSum) {
        this.awardSum = awardSum;
    }

    public Integer getAwardThistime() {
        return awardThistime;
    }

    public void setAwardThistime(Integer awardThistime) {
        this.awardThistime = awardThistime;
    }

    public Integer getDailyDiamMax() {
        return dailyDiamMax;
    }

    public void setDailyDiamMax(Integer dailyDiamMax) {
        this.dailyDiamMax = dailyDiamMax;
    }

    public Integer getMillsToNextHour() {
        return millsToNextHour;
    }

    public void setMillsToNextHour(Integer millsToNextHour) {
        this.millsToNextHour = millsToNextHour;
    }

    public Integer getNowDiamAmount() {
        return nowDiamAmount;
    }

    public void setNowDiamAmount(Integer nowDiamAmount) {
        this.nowDiamAmount = nowDiamAmount;
    }

    public Integer getTomDiamMost() {
        return tomDiamMost;
    }

    public void setTomDiamMost(Integer tomDiamMost) {
        this.tomDiamMost = tomDiamMost;
    }
}
