/*
 * Carries four booleans that flag which profile fields changed: recommend nick, avatar, nick and
 * signature. No setters exist, so the values are fixed by the chosen constructor and only read
 * back through the getters.
 */
package com.welvivel.zywd.system.event;

public class MineInfoUpdateEvent {
	private boolean recommendNickModified  = true;
	private boolean userAvatarModified  = true;
	private boolean userNickModified  = true;
	private boolean userSignatureModified  = true;
	
	/**
	 * With no arguments all four flags keep their default of true, so a receiver treats every
	 * field as changed.
	 */
	public MineInfoUpdateEvent(){}
	
	/**
	 * 构造
	 */
	public MineInfoUpdateEvent(boolean recommendNickModified,boolean userAvatarModified, boolean userNickModified, boolean userSignatureModified){
		this.recommendNickModified = recommendNickModified;
		this.userAvatarModified = userAvatarModified;
		this.userNickModified = userNickModified;
		this.userSignatureModified = userSignatureModified;
	}
	public boolean getRecommendNickModified(){
		return this.recommendNickModified;
	}
	
	public boolean getUserAvatarModified(){
		return this.userAvatarModified;
	}
	
	public boolean getUserNickModified(){
		return this.userNickModified;
	}
	
	public boolean getUserSignatureModified(){
		return this.userSignatureModified;
	}
}
