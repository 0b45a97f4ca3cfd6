/*
 * Holds eleven result values as plain mutable properties, each stored and returned unchanged by a
 * matching getter and setter, with no checks. Numbers are boxed Integers and the rest are Strings,
 * so every property reads as null until set, and unboxing an unset getter into an int throws
 * NullPointerException.
 */
package com.ellator.answer.model.doo;

public class BanswerResult {

    private Integer end;
    /**
     * finalScore and timeScore hold text rather than numbers, so any arithmetic or comparison on
     * them needs parsing first.
     */
    private String finalScore;
    private String key;
    private Integer overTime;
    /**
     * Here ranking is a String, while CanswerResult stores it as an Integer, so moving a value
     * between the two classes needs a conversion.
     */
    private String ranking;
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
