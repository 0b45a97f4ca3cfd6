/*
 * Wraps a single nullable Integer, firstCompetition, behind a getter and setter with no validation
 * or default.
 */
package com.ellator.answer.model.doo;

public class CompetitionInfo {
    private Integer firstCompetition;

    public Integer getFirstCompetition() {
        return firstCompetition;
    }

    public void setFirstCompetition(Integer firstCompetition) {
        this.firstCompetition = firstCompetition;
    }
}
