/*
 * Question modes keyed by an int, where unknown numbers resolve to UNKNOW with value 0.
 */
package com.ellator.answer.system.systemenum;

public enum QuestionMode {
    DIAMOND(1),
    COMPETITION(2),
    UNKNOW(0);
    int val;
    private QuestionMode(int val) {
        this.val = val;
    }
    public int value() { return val; }
    /**
     * Scans every constant in declaration order and returns the first whose value matches; 3 or
     * any other unlisted number returns UNKNOW.
     */
    public static QuestionMode valueOf(int value) {
        int i;
        QuestionMode[] qms = QuestionMode.values();
        for (i = 0; i < qms.length; i++) {
            if (qms[i].value() == value) {
                return qms[i];
            }
        }
        return UNKNOW;
    }
}
