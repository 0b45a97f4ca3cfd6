/*
 * Holds the same eleven named values as BanswerResult in a mutable bean of getters and plain
 * setters, with no validation or computed fields.
 */
package com.welvivel.zywd.model.doo;

public class CanswerResult {
    /**
     * Each Integer field starts as null and stays null until set, so unboxing a getter result into
     * an int throws NullPointerException for any value never filled.
     */
    private Integer end;
    /**
     * finalScore and timeScore are Strings, and reading them as numbers is left to the caller.
     */
    private String finalScore;
    private String key;
    private Integer overTime;
    /**
     * ranking is an Integer here but a String in BanswerResult, so values cannot be copied between
     * the two classes without conversion.
     */
    private Integer ranking;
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

    public Integer getRanking() {
        return ranking;
    }

    /**
     * Accepts null and stores it as is, and no range is enforced, so zero or negative rankings
     * pass through.
     */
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
