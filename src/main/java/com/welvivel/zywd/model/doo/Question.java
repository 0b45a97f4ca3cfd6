/*
 * Holds one item's values as a mutable bean with plain getters and setters that check nothing.
 */
package com.welvivel.zywd.model.doo;

import java.util.List;

public class Question {
    private String cont;
    private String doName;
    /**
     * qType, qid and tmLim are primitive ints, so unset values read as 0 rather than null, and a
     * qid of 0 cannot be told apart from one never set.
     */
    private int qType;
    private int qid;
    private String rUrl;
    private String subName;
    private int tmLim;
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

    /**
     * Stores the given list reference as is, so later changes made through the caller's list or
     * the one getIts returns are seen by this object; null is accepted.
     */
    public void setIts(List<String> its) {
        this.its = its;
    }
}
