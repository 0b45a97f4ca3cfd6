/*
 * Looks up, indexes, maps and merges per-user entries in a JSON array of fight participants, each
 * keyed by an integer "uid" field. The lookups skip null entries and entries without a uid. The
 * merge and reset helpers change the entry objects in place rather than copying them.
 */
package com.welvivel.zywd.system.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FightUtils {

	/**
	 * 获取用户信息
	 */
	public static JSONObject getFightDataByUid(JSONArray userJa, int uid) {
		if (userJa == null) {
			return null;
		}

		for (int i = 0; i < userJa.size(); i++) {
			JSONObject jo = userJa.getJSONObject(i);
			if (jo == null) {
				continue;
			}
			Integer joUid = jo.getInteger("uid");
			if (joUid != null && joUid.equals(uid)) {
				return jo;
			}
		}
		return null;
	}

	/**
	 * 获取用户信息索引
	 */
	public static int getFightDataIndexByUid(JSONArray userJa, int uid) {
		if (userJa == null) {
			return -1;
		}

		for (int i = 0; i < userJa.size(); i++) {
			JSONObject jo = userJa.getJSONObject(i);
			if (jo == null) {
				continue;
			}
			Integer joUid = jo.getInteger("uid");
			if (joUid != null && joUid.equals(uid)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取用户信息Map
	 */
	public static JSONObject getUserListJSONObject(JSONArray userJa) {
		if (userJa == null) {
			return null;
		}
		JSONObject userJo = new JSONObject();
		for (int i = 0; i < userJa.size(); i++) {
			JSONObject jo = userJa.getJSONObject(i);
			if (jo == null) {
				continue;
			}
			Integer uid = jo.getInteger("uid");
			if (uid == null) {
				continue;
			}
			userJo.put("" + uid, jo);
		}
		return userJo;
	}

	/**
	 * Returns a new array of the same entry objects in input order, without null or uid-less
	 * entries. A null score map returns the input array itself.
	 */
	public static JSONArray getUserRankList(JSONArray userJa, JSONObject userScoreJo) {
		if (userJa == null) {
			return null;
		}
		if (userScoreJo == null) {
			return userJa;
		}

		JSONArray rankJa = new JSONArray();
		for (int i = 0; i < userJa.size(); i++) {
			JSONObject jo = userJa.getJSONObject(i);
			if (jo == null) {
				continue;
			}
			Integer uid = jo.getInteger("uid");
			if (uid == null) {
				continue;
			}
			JSONObject scoreJo = userScoreJo.getJSONObject("" + uid);
			// Score fields other than score are merged into the user entry, so the entry objects
			// in the input are modified in place. A uid missing from the map leaves the entry as
			// it is.
			if (scoreJo != null) {
				// Removing score also changes the caller's score map, so a second call with the
				// same map finds no score key.
				scoreJo.remove("score");
				jo.putAll(scoreJo);
			}
			rankJa.add(jo);
		}
		return rankJa;
	}

	/**
	 * Sets score to 0.0, stored as a double, on every non-null entry, including entries that have
	 * no uid.
	 */
	public static void createUserRankList(JSONArray userJa) {
		if (userJa == null) {
			return;
		}
		for (int i = 0; i < userJa.size(); i++) {
			JSONObject jo = userJa.getJSONObject(i);
			if (jo == null) {
				continue;
			}
			jo.put("score", (double) 0);
		}
	}
}
