/*
 * Holds three Strings and three ints in a mutable bean whose setters store their arguments without
 * checks.
 */
package com.welvivel.zywd.model.doo;

public class RecommendInfo {

    private String ownerAvatar;
    private String ownerNick;
    private String recContent;
    /**
     * The int fields default to 0 when never set while the String fields default to null, so a
     * missing count and a real zero look the same.
     */
    private int recScore;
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
