/*
 * Carries the same eleven result properties as BanswerResult through plain getters and setters
 * that store and return values unchanged. Every field is a boxed type, so each reads as null until
 * set, and unboxing an unset Integer throws NullPointerException.
 */
package com.ellator.answer.model.doo;

public class CanswerResult {

    private Integer end;
    private String finalScore;
    private String key;
    private Integer overTime;
    /**
     * ranking is an Integer here but a String in BanswerResult, and it is the only field whose
     * type differs between the two classes.
     */
    private Integer ranking;
    private Integer right;
    private Integer rightNum;
    private Integer rightScore;
    private Integer timeLeft;
    /**
     * finalScore and timeScore stay Strings, so numeric work on them needs parsing first.
     */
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

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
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
