/*
 * Parses the two startup payloads from the server. It stores the raw text, value, url, competition
 * and active sections in RuntimeCache and copies selected settings into Global fields.
 * checkInitData handles the text, value and url sections and then reads the challenge and fight
 * limits through RuntimeCache.getIntegerValue. checkUserData binds the tower and user sections to
 * model objects, rebuilds the home banner list, picks an optional guide banner and pushes balances
 * to both RuntimeCache and UserDao. On a missing or unparseable required section, each method
 * shows a toast and returns false; checkUserData can leave assignments made before that point in
 * place.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.model.doo.HomeImageBannerBean;
import com.welvivel.zywd.model.doo.TowerInfo;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.model.doo.UserInfo;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.UserDao;

public class DataUtils {

	/** 解析初始参数 */
	public static boolean checkInitData(Context context, JSONObject json) {
		JSONObject textJo = json.getJSONObject("textInfo");
		JSONObject valueJo = json.getJSONObject("valueInfo");
		JSONObject urlJo = json.getJSONObject("urlInfo");

		// All three sections are required, and nothing is stored unless each one is present, so a
		// partial payload leaves the previous cache as it was.
		if (textJo == null || valueJo == null || urlJo == null) {
			new ToastHelper(context, "初始化数据异常", 2000).showInThread();
			return false;
		}

		RuntimeCache.textInfoJo = textJo;
		RuntimeCache.valueInfoJo = valueJo;
		RuntimeCache.urlInfoJo = urlJo;

		// Each min/max pair bounds one challenge or fight setting: sign fee, question count, user
		// count and effective minutes. The second argument goes to getIntegerValue together with
		// its key, for example 20 for minChallengeSignFee.
		Global.minChallengeSignFee = RuntimeCache.getIntegerValue("minChallengeSignFee", 20);
		Global.maxChallengeSignFee = RuntimeCache.getIntegerValue("maxChallengeSignFee", 500);
		Global.minChallengeQuestionNum = RuntimeCache.getIntegerValue("minChallengeQueNum", 20);
		Global.maxChallengeQuestionNum = RuntimeCache.getIntegerValue("maxChallengeQueNum", 500);
		Global.minChallengeUserNum = RuntimeCache.getIntegerValue("minChallengeUserNum", 2);
		Global.maxChallengeUserNum = RuntimeCache.getIntegerValue("maxChallengeUserNum", 10);
		Global.minChallengeEffMin = RuntimeCache.getIntegerValue("minChallengeEffMin", 10);
		Global.maxChallengeEffMin = RuntimeCache.getIntegerValue("maxChallengeEffMin", 60);
		Global.minFightQuestionNum = RuntimeCache.getIntegerValue("minFightQueNum", 20);
		Global.maxFightQuestionNum = RuntimeCache.getIntegerValue("maxFightQueNum", 500);
		return true;
	}

	/** 解析用户参数 */
	public static boolean checkUserData(Context context, JSONObject json) {
		JSONObject towerJo = json.getJSONObject("towerInfo");
		JSONObject competitionJo = json.getJSONObject("competitionInfo");
		JSONObject userJo = json.getJSONObject("userInfo");
		// Tower, competition and user sections are required. activeInfo is optional and is stored
		// even when it is null.
		if (towerJo == null || competitionJo == null || userJo == null) {
			new ToastHelper(context, "用户初始数据异常", 2000).showInThread();
			return false;
		}

		RuntimeCache.activeInfoJo = json.getJSONObject("activeInfo");

		// The section is converted back to a string and parsed into TowerInfo. A null result
		// aborts the method, but activeInfoJo has already been replaced by then.
		RuntimeCache.towerInfo = JSON.parseObject(towerJo.toJSONString(), TowerInfo.class);
		if (RuntimeCache.towerInfo == null) {
			new ToastHelper(context, "用户初始数据解析失败", 2000).showInThread();
			return false;
		}

		Global.litItemOwnerText = towerJo.getString("litItemOwnerText");
		Global.litCheckText1 = towerJo.getString("litCheckText1");
		Global.litCheckFee1 = towerJo.getInteger("litCheckFee1");
		Global.litCheckPos1 = towerJo.getInteger("litCheckPos1");
		// A missing check fee defaults to 1 and a missing position to 0, so both slots hold
		// non-null values after this block.
		if (Global.litCheckFee1 == null) {
			Global.litCheckFee1 = 1;
		}
		if (Global.litCheckPos1 == null) {
			Global.litCheckPos1 = 0;
		}
		Global.litCheckText2 = towerJo.getString("litCheckText2");
		Global.litCheckFee2 = towerJo.getInteger("litCheckFee2");
		Global.litCheckPos2 = towerJo.getInteger("litCheckPos2");
		if (Global.litCheckFee2 == null) {
			Global.litCheckFee2 = 1;
		}
		if (Global.litCheckPos2 == null) {
			Global.litCheckPos2 = 0;
		}

		RuntimeCache.competitionInfoJo = competitionJo;

		RuntimeCache.userInfo = JSON.parseObject(userJo.toJSONString(), UserInfo.class);
		if (RuntimeCache.userInfo == null) {
			new ToastHelper(context, "用户初始数据解析失败", 2000).showInThread();
			return false;
		}

		Global.huntRedVideoProp = userJo.getInteger("huntRedVideoProp");
		// A missing, zero or negative value falls back to 50. For example, -3 becomes 50, while 1
		// is kept.
		if (Global.huntRedVideoProp == null || Global.huntRedVideoProp < 1) {
			Global.huntRedVideoProp = 50;
		}

		Global.huntCheckCode = json.getString("hCode");
		Global.recommendAppExpCode = json.getString("eCode");

		JSONArray bannerJa = json.getJSONArray("bannerList");
		// The list is cleared even when bannerList is absent, so a payload without banners leaves
		// it empty rather than holding stale entries.
		Global.homeBannerList.clear();
		if (bannerJa != null) {
			for (int i = 0; i < bannerJa.size(); i++) {
				JSONObject jo = bannerJa.getJSONObject(i);
				if (jo == null) {
					continue;
				}
				Integer scene = jo.getInteger("scene");
				// Only entries with scene 1 are kept, and null entries are dropped, so list
				// positions count kept banners only.
				if (scene == null || !scene.equals(1)) {
					continue;
				}
				Integer bid = jo.getInteger("bid");
				String pic_url = jo.getString("pic_url");
				Integer jump_type = jo.getInteger("jump_type");
				String jump_target = jo.getString("jump_target");
				String package_name = jo.getString("package_name");
				String save_name = jo.getString("save_name");
				Global.homeBannerList.add(new HomeImageBannerBean(bid, jump_type, pic_url, jump_target, package_name,
						save_name));
			}
		}

		if (json.getInteger("recommendMissionGuide").equals(1)) {
			Integer recommendMissionGuideIndex = json.getInteger("recommendMissionGuideIndex");
			// The guide index refers to the filtered list. An index equal to or beyond its size
			// leaves guideHomeImageBannerBean unchanged.
			if (recommendMissionGuideIndex != null && Global.homeBannerList.size() > recommendMissionGuideIndex) {
				Global.guideHomeImageBannerBean = Global.homeBannerList.get(recommendMissionGuideIndex);
				// A stored flag of 1, under a key built from the current uid and the banner bid,
				// marks the mission as done and clears the guide.
				if (SharedPrefersUtils.readDataInt(context, "data_info", "recommendMissionDone_" + RuntimeCache.getUserUid() + "_"
								+ Global.guideHomeImageBannerBean.bid, 0) == 1) {
					Global.guideHomeImageBannerBean = null;
				} else {
					// Otherwise the guide stays for the first two app starts and afterwards only
					// on starts divisible by the span. With a span of 10, start 3 clears it and
					// start 10 keeps it.
					int recommendMissionGuideSpan = RuntimeCache.getIntegerValue("recommendMissionGuideSpan", 10);
					if (Global.appStartTimes > 2 && Global.appStartTimes % recommendMissionGuideSpan != 0) {
						Global.guideHomeImageBannerBean = null;
					}
				}
			}
		}

		Global.contactQQ = json.getString("contactQQ");

		UserBase userBase = new UserBase();
		boolean userBaseUpdate = false;

		// Each balance present in the payload goes to RuntimeCache and to one shared UserBase. The
		// database row is written once, and only if at least one balance arrived.
		Integer nowDiamAmount = json.getInteger("nowDiamAmount");
		if (nowDiamAmount != null) {
			userBaseUpdate = true;
			userBase.setDiamAmount(nowDiamAmount);
			RuntimeCache.setUserDiamAmount(nowDiamAmount);
		}
		Integer nowRedAmount = json.getInteger("nowRedAmount");
		if (nowRedAmount != null) {
			userBaseUpdate = true;
			userBase.setRedAmount(nowRedAmount);
			RuntimeCache.setUserRedAmount(nowRedAmount);
		}
		if (userBaseUpdate) {
			UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
		}

		// The rmb amount is kept as a string and reaches RuntimeCache after the database update
		// above has already run.
		String nowRmbAmount = json.getString("nowRmbAmount");
		if (nowRmbAmount != null) {
			userBase.setRedAmount(nowRedAmount);
			RuntimeCache.setUserRmbAmount(context, nowRmbAmount);
		}

		// A missing doubleAdProp resets the global to 0 rather than keeping the previous value.
		Integer doubleAdProp = json.getInteger("doubleAdProp");
		if (doubleAdProp != null) {
			Global.doubleAdProp = doubleAdProp;
		} else {
			Global.doubleAdProp = 0;
		}
		return true;
	}
}
