/*
 * Combines the owner avatar and nick that UserInfo also holds with a recommendation text and three
 * int counters. All are behind plain getters and setters that apply no checks.
 */
package com.ellator.answer.model.doo;

public class RecommendInfo {

    private String ownerAvatar;
    private String ownerNick;
    private String recContent;
    /**
     * The int fields default to 0 rather than null, so an unset value cannot be told apart from a
     * real zero.
     */
    private int recScore;
    /**
     * diamExTot has the same name and int type in RecommendExchange.
     */
    private int diamExTot;
    private int scoreNumEx;

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public String getRecContent() {
        return recContent;
    }

    public void setRecContent(String recContent) {
        this.recContent = recContent;
    }

    public int getRecScore() {
        return recScore;
    }

    public void setRecScore(int recScore) {
        this.recScore = recScore;
    }

    public int getDiamExTot() {
        return diamExTot;
    }

    public void setDiamExTot(int diamExTot) {
        this.diamExTot = diamExTot;
    }

    public int getScoreNumEx() {
        return scoreNumEx;
    }

    public void setScoreNumEx(int scoreNumEx) {
        this.scoreNumEx = scoreNumEx;
    }
}
