/*
 * Holds a fastjson JSONArray of gained items. The one-argument constructor sets it and getGainList
 * returns it. The no-argument constructor leaves the list null.
 */
package com.welvivel.zywd.system.event;

import com.alibaba.fastjson.JSONArray;

public class LiteratisItemGainEvent {
	private JSONArray gainList = null;
	private  boolean avatarModified = false;
	private  boolean nickModified = false;
	private  boolean diamModified = true;
	private  boolean redModified = true;
	public LiteratisItemGainEvent(){
		
	}
	/**
	 * 构造
	 * @param gainList
	 */
	public LiteratisItemGainEvent(JSONArray gainList){
		this.gainList = gainList;
	}
	public JSONArray getGainList() {
		return gainList;
	}
}
