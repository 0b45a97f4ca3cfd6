/*
 * Holds three primitive values that start at zero. nowDiamondAmount is a double while diamExTot
 * and nowRecScore are ints, so the Integer nowDiamAmount kept in DailyAward and EnterTower widens
 * when copied here.
 */
package com.ellator.answer.model.doo;

public class RecommendExchange {

    private int diamExTot;
    private double nowDiamondAmount;
    private int nowRecScore;

    public int getDiamExTot() {
        return diamExTot;
    }

    public void setDiamExTot(int diamExTot) {
        this.diamExTot = diamExTot;
    }

    public double getNowDiamondAmount() {
        return nowDiamondAmount;
    }

    public void setNowDiamondAmount(double nowDiamondAmount) {
        this.nowDiamondAmount = nowDiamondAmount;
    }

    public int getNowRecScore() {
        return nowRecScore;
    }

    public void setNowRecScore(int nowRecScore) {
        this.nowRecScore = nowRecScore;
    }
}
