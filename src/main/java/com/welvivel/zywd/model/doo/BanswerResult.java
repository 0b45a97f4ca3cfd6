/*
 * Holds eleven values as a mutable bean, with each private field behind a public getter that
 * returns it and a setter that stores its argument unchanged. There are no checks and no derived
 * values. Every field is a boxed Integer or a String, so any value never set reads back as null,
 * and callers who unbox the Integer getters must handle that.
 */
package com.welvivel.zywd.model.doo;

public class BanswerResult {

    private Integer end;
    /**
     * finalScore is a String, like timeScore below, so any arithmetic on it needs the caller to
     * parse it first.
     */
    private String finalScore;
    private String key;
    /**
     * ranking is a String here, while the field of the same name in CanswerResult is an Integer,
     * so code moving values between the two must convert them.
     */
    private String ranking;
    private Integer overTime;

    public Integer getOverTime() {
        return overTime;
    }

    public void setOverTime(Integer overTime) {
        this.overTime = overTime;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    private Integer right;
    private Integer rightNum;
    private Integer rightScore;
    private Integer timeLeft;
    private String timeScore;
    private Integer totAnswerTime;

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(String finalScore) {
        this.finalScore = finalScore;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public Integer getRightScore() {
        return rightScore;
    }

    public void setRightScore(Integer rightScore) {
        this.rightScore = rightScore;
    }

    public Integer getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(Integer timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(String timeScore) {
        this.timeScore = timeScore;
    }

    public Integer getTotAnswerTime() {
        return totAnswerTime;
    }

    public void setTotAnswerTime(Integer totAnswerTime) {
        this.totAnswerTime = totAnswerTime;
    }
}
