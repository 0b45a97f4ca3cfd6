/*
 * Describes one question as mutable properties: four text fields, three ints and a list of
 * strings. Each property is exposed through a getter and setter that store and return it
 * unchanged.
 */
package com.ellator.answer.model.doo;

import java.util.List;

public class Question {

    private String cont;
    private String doName;
    /**
     * qType, qid and tmLim are primitive ints, so they read as 0 rather than null until set,
     * unlike the String and List fields.
     */
    private int qType;
    private int qid;
    private String rUrl;
    private String subName;
    private int tmLim;
    /**
     * setIts keeps the caller's list reference itself, so later changes to that list show through
     * getIts; the list may also be null.
     */
    private List<String> its;

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getDoName() {
        return doName;
    }

    public void setDoName(String doName) {
        this.doName = doName;
    }

    public int getQType() {
        return qType;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getRUrl() {
        return rUrl;
    }

    public void setRUrl(String rUrl) {
        this.rUrl = rUrl;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getTmLim() {
        return tmLim;
    }

    public void setTmLim(int tmLim) {
        this.tmLim = tmLim;
    }

    public List<String> getIts() {
        return its;
    }

    public void setIts(List<String> its) {
        this.its = its;
    }
}
