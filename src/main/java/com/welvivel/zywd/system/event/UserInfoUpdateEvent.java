/*
 * Carries flags telling which user fields changed: avatar, nick, diam, red and rmb. Each
 * constructor sets only a subset of them. The rest keep their defaults: false for avatar, nick and
 * rmb, and true for diam and red.
 */
package com.welvivel.zywd.system.event;

import com.welvivel.zywd.common.util.log.LogHelper;

/**
 * 用户信息变更事件
 */
 public class UserInfoUpdateEvent {
		private  boolean avatarModified = false;
		private  boolean nickModified = false;
		private  boolean diamModified = true;
		private  boolean redModified = true;
		private  boolean rmbModified = false;
		public UserInfoUpdateEvent(){
			
		}
		
		/**
		 * Logs the flag before storing it; diam and red stay true here, so a receiver also sees
		 * those as changed.
		 */
		public UserInfoUpdateEvent(boolean rmbModified) {
			LogHelper.info("rmbModified:"+rmbModified);
			this.rmbModified = rmbModified;
		}
		
		/**
		 * Avatar, nick and rmb stay false with this constructor.
		 */
		public UserInfoUpdateEvent(boolean diamModified,boolean redModified){
			this.diamModified = diamModified;
			this.redModified = redModified;
		}
		/**
		 * 构造
		 * @param avatarModified, nickModified
		 */
		public UserInfoUpdateEvent(boolean avatarModified,boolean nickModified,boolean diamModified,boolean redModified){
			this.avatarModified = avatarModified;
			this.nickModified = nickModified;
			this.diamModified = diamModified;
			this.redModified = redModified;
		}
		public boolean getAvatarModified(){
			return this.avatarModified;
		}
		
		public boolean getNickModified(){
			return this.nickModified;
		}
		public boolean getDiamModified(){
			return this.diamModified;
		}
		public boolean getRedModified(){
			return this.redModified;
		}
		
		public boolean getRmbModified(){
			return this.rmbModified;
		}
	}
