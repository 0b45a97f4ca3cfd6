/*
 * Holds three values in a mutable bean, and because they are primitives they read as 0 until set.
 */
package com.welvivel.zywd.model.doo;

public class RecommendExchange {


    /**
     * diamExTot            当前推荐分已换砖石
     * nowDiamondAmount     当前钻石数
     * nowRecScore
     */

    private int diamExTot;
    /**
     * nowDiamondAmount is a double while diamExTot is an int, so mixing them in arithmetic
     * promotes the int to double.
     */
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
