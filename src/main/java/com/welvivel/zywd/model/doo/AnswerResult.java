package com.welvivel.zywd.model.doo;

/**
 * The result of one tower answer, parsed from the answer's data. AnswerActivity unboxes overTime,
 * right, rightNum, timeLeft, totAnswerTime and end on every answer, and the award fields and
 * rightRate once end is 1, so the server must send them.
 */
public class AnswerResult {

    /**
     * All fields are boxed, so a field the server leaves out stays null, and unboxing it throws
     * NullPointerException.
     */
    private Integer end;  // 1 when this was the last question
    private String key;  // the right item's key, for AnswerUtils.getItemIndex
    private Integer overTime;  // 1 when the answer came after the time limit
    /**
     * Compare with 1 after unboxing; comparing with == against another Integer tests identity.
     */
    private Integer right;  // 1 when answered right
    /**
     * Number answered right so far.
     */
    private Integer rightNum;
    private Integer timeLeft;
    /**
     * E.g. 12500 is 12.5 seconds.
     */
    private Integer totAnswerTime;  // 毫秒
    private String awardName;
    /**
     * Counted in the unit awardType names.
     */
    private Integer awardNum;
    private Integer awardType;  // 1 diamonds, 2 red amount
    private Double rightRate;  // a fraction, 0.85 for 85%
    private Integer nowDiamAmount;
    private Integer nowRedAmount;

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getOverTime() {
        return overTime;
    }

    public void setOverTime(Integer overTime) {
        this.overTime = overTime;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getRightNum() {
        return rightNum;
    }

    public void setRightNum(Integer rightNum) {
        this.rightNum = rightNum;
    }

    public Integer getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(Integer timeLeft) {
        this.timeLeft = timeLeft;
    }

    public Integer getTotAnswerTime() {
        return totAnswerTime;
    }

    public void setTotAnswerTime(Integer totAnswerTime) {
        this.totAnswerTime = totAnswerTime;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public Integer getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(Integer awardNum) {
        this.awardNum = awardNum;
    }

    public Integer getAwardType() {
        return awardType;
    }

    public void setAwardType(Integer awardType) {
        this.awardType = awardType;
    }

    public Double getRightRate() {
        return rightRate;
    }

    public void setRightRate(Double rightRate) {
        this.rightRate = rightRate;
    }

    public Integer getNowDiamAmount() {
        return nowDiamAmount;
    }

    public void setNowDiamAmount(Integer nowDiamAmount) {
        this.nowDiamAmount = nowDiamAmount;
    }

    public Integer getNowRedAmount() {
        return nowRedAmount;
    }

    public void setNowRedAmount(Integer nowRedAmount) {
        this.nowRedAmount = nowRedAmount;
    }
}
