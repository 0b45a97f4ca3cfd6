/*
 * Helpers over fight-room JSON arrays whose entries are objects with an integer "uid": lookup by
 * uid, building a uid-keyed map, merging map data into a rank list and resetting scores.
 * getUserListJSONObject keys its map by the uid string, the same form getUserRankList looks up.
 */
package com.ellator.answer.system.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FightUtils {
	
	/**
	 * Returns the first entry whose uid matches; null entries and entries without a uid are
	 * skipped. equals works because the int is boxed to Integer.
	 */
	public static JSONObject getFightDataByUid(JSONArray joa, int uid){
		if(joa == null){
			return null;
		}
		
		for (int i = 0; i < joa.size(); i++) {
			JSONObject jo = joa.getJSONObject(i);
			if(jo == null){
				continue;
			}
			Integer jobUid = jo.getInteger("uid");
			if(jobUid != null && jobUid.equals(uid)){
				return jo;
			}
		}
		return null;
	}
	
	/**
	 * Same search, but returns the position in the original array, counting skipped entries, or -1
	 * when no entry matches.
	 */
	public static int getFightDataIndexByUid(JSONArray joa, int uid){
		if(joa == null){
			return -1;
		}
		
		for (int i = 0; i < joa.size(); i++) {
			JSONObject jo = joa.getJSONObject(i);
			if(jo == null){
				continue;
			}
			Integer jobUid = jo.getInteger("uid");
			if(jobUid != null && jobUid.equals(uid)){
				return i;
			}
		}
		return -1;
	}
	
	public static JSONObject getUserListJSONObject(JSONArray roomOnlineList){
		if(roomOnlineList == null){
			return null;
		}
		
		JSONObject result = new JSONObject();
		for (int i = 0; i < roomOnlineList.size(); i++) {
			JSONObject joa = roomOnlineList.getJSONObject(i);
			if(joa == null){
				continue;
			}
			Integer uid = joa.getInteger("uid");
			if(uid == null){
				continue;
			}
			// A repeated uid keeps only the last entry.
			result.put("" + uid, joa);
		}
		return result;
	}
	
	/**
	 * A null map returns the input list itself. Null entries and entries without a uid are left
	 * out, and the kept entries are the same objects, changed in place.
	 */
	public static JSONArray getUserRankList(JSONArray userList, JSONObject userDataMap){
		if(userList == null){
			return null;
		}
		
		if(userDataMap == null){
			return userList;
		}
		
		JSONArray data = new JSONArray();
		for (int i = 0; i < userList.size(); i++) {
			JSONObject joa = userList.getJSONObject(i);
			if(joa == null){
				continue;
			}
			Integer uid = joa.getInteger("uid");
			if(uid == null){
				continue;
			}
			// A uid missing from the map leaves the list entry as it is. The map entry loses its
			// score, so the list's own score is kept while the other fields from the map overwrite
			// the list entry.
			JSONObject dataJo = userDataMap.getJSONObject("" + uid);
			//去除掉score值，保留列表中原有的分数
			if(dataJo != null){
				dataJo.remove("score");
				joa.putAll(dataJo);
			}
			data.add(joa);
		}
		return data;
	}
	
	public static void createUserRankList(JSONArray roomOnlineList){
		if(roomOnlineList == null){
			return;
		}
		
		for (int i = 0; i < roomOnlineList.size(); i++) {
			JSONObject joa = roomOnlineList.getJSONObject(i);
			if(joa == null){
				continue;
			}
			// Stored as the Double 0.0, on the existing objects.
			joa.put("score", 0D);
		}
	}
}
