/*
 * Carries one Integer, fensActive. The no-argument constructor leaves it at 0, and the other
 * constructor stores the given value, null included.
 */
package com.ellator.answer.system.event;

public class RecommendInfoUpdateEvent {
    Integer fensActive = 0;
    public RecommendInfoUpdateEvent(){}
    public RecommendInfoUpdateEvent(Integer fensActive) {
        this.fensActive = fensActive;
    }

    public Integer getFensActive() {
        return fensActive;
    }
}
