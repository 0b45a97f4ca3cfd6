/*
 * Groups six Integer values behind getters and setters that apply no checks. Each reads as null
 * until set, and nothing here ties the values together or keeps them in a range.
 */
package com.ellator.answer.model.doo;

public class DailyAward {

    private Integer awardSum;
    private Integer awardThistime;
    private Integer dailyDiamMax;
    /**
     * Held as an Integer rather than a long, so any value passed in must already fit in 32 bits;
     * no conversion happens here.
     */
    private Integer millsToNextHour;
    /**
     * EnterTower has a field of the same name and type, but the classes share no code, so each
     * copy is set on its own.
     */
    private Integer nowDiamAmount;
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
