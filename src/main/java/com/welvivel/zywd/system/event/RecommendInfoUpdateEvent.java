/*
 * Carries one Integer, fensActive, which is 0 when the no-argument constructor is used.
 */
package com.welvivel.zywd.system.event;

public class RecommendInfoUpdateEvent {
	Integer fensActive = 0;
	public RecommendInfoUpdateEvent() {
		
	}
	public RecommendInfoUpdateEvent(Integer fensActive) {
		this.fensActive = fensActive;
	}
	public Integer getFensActive(){
		return this.fensActive;
	}
	
}
