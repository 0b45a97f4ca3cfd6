/*
 * Holds process-wide state in static fields: a key-to-RuntimeData map with per-entry expiry, plus
 * JSON and model objects from server responses that the rest of the app reads through null-safe
 * getters and updates through setters. Getters fall back to a default (0, an empty string, 1 for
 * sex, or the caller's value) when the holder object or the field is missing. Setters do nothing
 * until the holder has been assigned, so towerInfo, userInfo, userBase and the JSON objects must
 * be set before writes take effect. Expired data-cache entries are dropped lazily, when they are
 * read.
 */
package com.welvivel.zywd.system;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.model.doo.TowerInfo;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.model.doo.UserInfo;
import com.welvivel.zywd.system.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RuntimeCache {
	/**
	 * Concurrent map so entries can be put and read from different threads; entries leave it only
	 * when read after expiry or through removeDataCache.
	 */
	private static Map<String, RuntimeData> dataCacheMap = new ConcurrentHashMap<String, RuntimeData>();
	public static int todayPoolNum = 100000;
	// 当前战队的封面图
	public static JSONArray nowFightUserListJa;

	// ---------------------------- cache object ----------------------------
	public static TowerInfo towerInfo = null;// 闯关界面的入口信息，单例
	public static JSONObject competitionInfoJo = null;// 对战入口model，单例
	/**
	 * Top-level keys are read by getQuestionDataInt; the nested "question" object is read by
	 * getQuestionLong, getQuestionString and getQuestionItems.
	 */
	public static JSONObject nowQuestionDataJo;
	public static UserInfo userInfo = null;// 类似于缓存，刚进入页面获取一次
	public static JSONObject valueInfoJo = null;// 首页获取，只用来取值
	public static JSONObject textInfoJo = null;// 首页获取，只用来取值
	public static JSONObject urlInfoJo = null;// 首页获取，只用来取值
	public static JSONObject activeInfoJo = null;// 首页获取，判断是否显示红包活动链接
	public static UserBase userBase = null;
	public static JSONObject nowFightUserListJo;



	// ---------------------------- data cache ----------------------------

	public static long getDataExpireTime(String key) {
		// An absent key yields 0, the same value as the field default in RuntimeData.
		RuntimeData runtimeData = dataCacheMap.get(key);
		if (runtimeData == null)
			return 0;
		return runtimeData.getExpireTime();
	}

	// 过期的缓存会被移除并返回null
	public static <T> T getDataCacheNotExpire(String key) {
		RuntimeData runtimeData = dataCacheMap.get(key);
		if (runtimeData == null)
			return null;
		// Expiry uses a strict greater-than: an entry with expireTime 1000 is still returned at
		// 1000 ms and removed at 1001 ms.
		if (runtimeData.isExpire()) {
			dataCacheMap.remove(key);
			return null;
		}
		// Because RuntimeData.getData casts without a check, a type mismatch shows up as a
		// ClassCastException at the caller's assignment, not here.
		return runtimeData.getData();
	}

	public static void putDataCache(String key, RuntimeData runtimeData) {
		// Replaces any entry under the same key, even one that has not yet expired.
		dataCacheMap.put(key, runtimeData);
	}

	public static void removeDataCache(String key) {
		dataCacheMap.remove(key);
	}

	// ---------------------------- 静态数据 ----------------------------
	// TowerInfo

	public static Integer getTowerInfoEnterTimes() {
		// Both a missing towerInfo and a null count read as 0.
		if (towerInfo == null || towerInfo.getEnterTimes() == null)
			return 0;
		return towerInfo.getEnterTimes();
	}

	public static Integer getTowerInfoNextDiamNum() {
		if (towerInfo == null || towerInfo.getNextDiamNum() == null)
			return 0;
		return towerInfo.getNextDiamNum();
	}

	/**
	 * Ignored while towerInfo is null, so a value set before the entry info is loaded is lost.
	 */
	public static void setTowerInfoEnterTimes(int enterTimes) {
		if (towerInfo != null)
			towerInfo.setEnterTimes(enterTimes);
	}

	public static void setTowerInfoNextDiamNum(int nextDiamNum) {
		if (towerInfo != null)
			towerInfo.setNextDiamNum(nextDiamNum);
	}

	// CompetitionInfoJo

	public static Integer getCompetitionInfoFirstCompetition() {
		// fastjson's getInteger returns null for an absent key, which is mapped to 0 here.
		if (competitionInfoJo == null || competitionInfoJo.getInteger("firstCompetition") == null)
			return 0;
		return competitionInfoJo.getInteger("firstCompetition");
	}

	public static Integer getCompetitionInfoRedNum() {
		if (competitionInfoJo == null || competitionInfoJo.getInteger("competitionRedNum") == null)
			return 0;
		return competitionInfoJo.getInteger("competitionRedNum");

	}

	/**
	 * Writes into the shared JSON object, so later reads through
	 * getCompetitionInfoFirstCompetition see the new value.
	 */
	public static void setCompetitionInfoFirstCompetition(int firstCompetition) {
		if (competitionInfoJo != null)
			competitionInfoJo.put("firstCompetition", firstCompetition);
	}

	// UserInfo

	public static String getUserInfoOwnerNick() {
		if (userInfo == null || userInfo.getOwnerNick() == null)
			return "";
		return userInfo.getOwnerNick();
	}

	public static void setUserInfoOwnerNick(String ownerNick) {
		if (userInfo != null)
			userInfo.setOwnerNick(ownerNick);
	}

	public static String getUserInfoOwnerAvatar() {
		if (userInfo == null || userInfo.getOwnerAvatar() == null)
			return "";
		return userInfo.getOwnerAvatar();
	}

	/**
	 * Returns a primitive int, so a missing flag reads as 0.
	 */
	public static int getUserInfoIsNovice() {// 是否是新手
		if (userInfo == null || userInfo.getIsNovice() == null)
			return 0;
		return userInfo.getIsNovice();
	}

	public static void setUserInfoOwnerAvatar(String ownerAvatar) {
		if (userInfo != null)
			userInfo.setOwnerAvatar(ownerAvatar);
	}

	// ValueInfoJo

	public static Integer getIntegerValue(String key, Integer defV) {
		// Example: with valueInfoJo unset, getIntegerValue("x", 5) returns 5; the fallback is the
		// caller's, so it can be null.
		if (valueInfoJo == null || valueInfoJo.getInteger(key) == null)
			return defV;
		return valueInfoJo.getInteger(key);
	}

	// TextInfoJo
	public static String getTextInfo(String key) {
		// Missing text keys come back as an empty string, never null.
		if (textInfoJo == null || textInfoJo.getString(key) == null)
			return "";
		return textInfoJo.getString(key);
	}

	// UrlInfoJo
	public static String getUrl(String key) {
		if (urlInfoJo == null || urlInfoJo.getString(key) == null)
			return "";
		return urlInfoJo.getString(key);
	}

	// ---------------------------- 静态数据 end ----------------------------

	public static String getAppExternalRoot() {
		// Only builds the path string under external storage; nothing here creates the directory.
		return Environment.getExternalStorageDirectory() + File.separator
				+ "answer_file";
	}

	/**
	 * Reads a top-level key of nowQuestionDataJo, while the getters below look one level deeper,
	 * in its "question" object.
	 */
	public static Integer getQuestionDataInt(String key) {
		if (nowQuestionDataJo == null
				|| nowQuestionDataJo.getInteger(key) == null)
			return 0;
		return nowQuestionDataJo.getInteger(key);
	}

	public static Long getQuestionLong(String key) {
		Long l = 0l;
		if (nowQuestionDataJo == null)
			return l;
		JSONObject question = nowQuestionDataJo.getJSONObject("question");
		if (question == null || question.getLong(key) == null)
			return l;
		return question.getLong(key);
	}

	public static String getQuestionString(String key) {
		String s = "";
		if (nowQuestionDataJo == null)
			return s;
		JSONObject question = nowQuestionDataJo.getJSONObject("question");
		if (question == null || question.getString(key) == null)
			return s;
		return question.getString(key);
	}

	/**
	 * Returns a new list on each call, empty when the question data, the question or its "its"
	 * array is missing.
	 */
	public static List<String> getQuestionItems() {
		if (nowQuestionDataJo == null)
			return new ArrayList<String>();
		JSONObject question = nowQuestionDataJo.getJSONObject("question");
		if (question == null || question.getJSONArray("its") == null)
			return new ArrayList<String>();
		JSONArray its = question.getJSONArray("its");
		List<String> itsList = new ArrayList<String>();
		for (int i = 0; i < its.size(); i++) {
			// Each element is cast to String, so a non-string entry in "its" throws
			// ClassCastException out of this method.
			String itemStr = (String) its.get(i);
			itsList.add(itemStr);
		}
		return itsList;
	}

	// ---------------------------- user base ----------------------------
	public static void updateUserBase(String result) {
		try {
			// Logs only the length of the response, not its content.
			LogUtils.info("result length:" + (result == null ? 0 : result.length()));
			// If parsing throws, the error is logged and the previous userBase stays in place,
			// since the assignment never runs.
			userBase = JSON.parseObject(result, UserBase.class);
		} catch (Exception e) {
			LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		}
	}

	public static String getAvatarFile() {
		if (userBase == null || userBase.getAvatarFile() == null)
			return "";
		return userBase.getAvatarFile();
	}

	public static String getUserAvatar() {
		if (userBase == null || userBase.getAvatar() == null)
			return "";
		return userBase.getAvatar();
	}

	public static String getOwnerAvatar() {
		if (userBase == null || userBase.getAvatarOwner() == null)
			return "";
		return userBase.getAvatarOwner();
	}

	public static int getUserUid() {
		if (userBase == null)
			return 0;
		return userBase.getUid();
	}

	public static String getUserNick() {
		if (userBase == null || userBase.getNick() == null)
			return "";
		return userBase.getNick();
	}

	public static String getUserSignature() {
		if (userBase == null || userBase.getSignature() == null)
			return "";
		return userBase.getSignature();
	}

	/**
	 * Without userBase the fixed "0.00" is returned; otherwise the amount comes from the
	 * "user_info" preferences under "rmbAmount", not from userBase, and its value when unset is
	 * whatever readDataString gives.
	 */
	public static String getUserRmbAmount(Context context) {
		if (userBase == null)
			return "0.00";
		return SharedPrefersUtils.readDataString(context,
				"user_info", "rmbAmount");
	}

	public static int getUserRedAmount() {
		if (userBase == null || userBase.getRedAmount() == null)
			return 0;
		return userBase.getRedAmount();
	}

	public static int getUserDiamAmount() {
		if (userBase == null || userBase.getDiamAmount() == null)
			return 0;
		return userBase.getDiamAmount();
	}

	public static int getUserTicketNum() {
		if (userBase == null || userBase.getTicketNum() == null)
			return 0;
		return userBase.getTicketNum();
	}

	// 推荐ID
	public static String getUserRecId() {
		if (userBase == null || userBase.getRecId() == null)
			return "";
		return userBase.getRecId();
	}

	/**
	 * Defaults to 1 rather than 0 when no sex is known.
	 */
	public static int getUserSex() {
		if (userBase == null || userBase.getSex() == null)
			return 1;
		return userBase.getSex();
	}

	// 登录需要的token
	public static String getUserToken() {
		if (userBase == null || userBase.getToken() == null)
			return "";
		return userBase.getToken();
	}

	// ----------------------------
	public static boolean userHasRecommend() {
		// Example: an empty recId or "t42" gives false, "42" gives true; getUserRecId maps a
		// missing id to an empty string, so null never reaches startsWith.
		if (!StringUtils.notEmpty(getUserRecId())
				|| getUserRecId().startsWith("t"))
			return false;
		return true;
	}

	// -------------------function---------------

	public static boolean isSameUserNick(String nick) {
		// A null argument returns false, because equals is called on the stored nick.
		if (userBase != null && userBase.getNick() != null) {
			if (userBase.getNick().equals(nick))
				return true;
			else
				return false;
		}
		return false;
	}

	public static boolean isSameUserSex(int sex) {
		if (userBase == null || userBase.getSex() == null)
			return false;
		// getSex returns a boxed value that is unboxed for ==, so this compares numbers, not
		// references.
		if (userBase.getSex() == sex)
			return true;
		return false;
	}

	public static boolean isSameUserSignature(String signature) {
		if (userBase == null || userBase.getSignature() == null)
			return false;
		if (userBase.getSignature().equals(signature))
			return true;
		else
			return false;
	}

	// 通过本地文件数据得到
	public static void setUserRmbAmount(Context context, String rmbAmount) {
		// Writes only when userBase is loaded, matching getUserRmbAmount, which ignores the stored
		// value while userBase is null.
		if (userBase != null) {
			SharedPrefersUtils.writeDataString(context,
					"user_info", "rmbAmount", rmbAmount);
		}
	}

	public static String setOwnerAvatar(String avatarOwner) {
		if (userBase != null) {
			userBase.setAvatarOwner(avatarOwner);
		}
		return "";
	}

	public static void setUserRedAmount(int redAmount) {
		if (userBase != null) {
			userBase.setRedAmount(redAmount);
		}
	}

	public static void setUserDiamAmount(int diamAmount) {
		if (userBase != null) {
			userBase.setDiamAmount(diamAmount);
		}
	}

	public static void setUserRecId(String recId) {
		if (userBase != null) {
			userBase.setRecId(recId);
		}
	}

	public static void setUserTicketNum(int ticketNum) {
		if (userBase != null) {
			userBase.setTicketNum(ticketNum);
		}
	}

	public static void setUserAvatar(String avatar) {
		// Values that StringUtils.notEmpty rejects are ignored, so the stored avatar is kept;
		// setUserNick and setUserSignature below have no such guard.
		if (userBase != null && StringUtils.notEmpty(avatar)) {
			userBase.setAvatar(avatar);
		}
	}

	public static void setUserAvatarFile(String avatarFile) {
		if (userBase != null && StringUtils.notEmpty(avatarFile)) {
			userBase.setAvatarFile(avatarFile);
		}
	}

	public static void setUserNick(String nick) {
		if (userBase != null) {
			userBase.setNick(nick);
		}
	}

	public static void setUserSignature(String signature) {
		if (userBase != null) {
			userBase.setSignature(signature);
		}
	}

	public static void setUserSex(int sex) {
		if (userBase != null) {
			userBase.setSex(sex);
		}
	}

	public static void setUserActive(int active) {
		if (userBase != null) {
			userBase.setActive(active);
		}
	}

}
