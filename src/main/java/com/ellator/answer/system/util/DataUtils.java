/*
 * Validates the two startup payloads from the server and spreads them into shared state.
 * checkInitData caches the text, value and url objects in RuntimeCache and copies challenge and
 * fight limits into Global. checkUserData parses tower, competition and user info into
 * RuntimeCache, stores the contact and saves any balances through UserDao. Both show a toast and
 * return false on the first problem.
 */
package com.ellator.answer.system.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.model.doo.CompetitionInfo;
import com.ellator.answer.model.doo.TowerInfo;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.model.doo.UserInfo;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;

public class DataUtils {

	// ****************************************************** 玩家数据 ******************************************************
	/**
	 * 检查初始化数据
	 * @param context
	 * @param initData
	 * @return 数据正常？true：false
	 */
	public static boolean checkInitData(Context context, JSONObject initData){
		JSONObject textInfo = initData.getJSONObject("textInfo");
        JSONObject valueInfo = initData.getJSONObject("valueInfo");
        JSONObject urlInfo = initData.getJSONObject("urlInfo");
		
		// All three objects must be present; otherwise nothing is cached and no Global limit
		// changes.
		if(textInfo == null || valueInfo == null || urlInfo == null){
			new ToastHelper(context, "初始化数据异常", 2000).showInThread();
			return false;
		}
		
        RuntimeCache.textInfoJo = textInfo;
        RuntimeCache.valueInfoJo = valueInfo;
        RuntimeCache.urlInfoJo = urlInfo;
		
		// 闯关
		Global.minChallengeSignFee = RuntimeCache.getIntegerValue("minChallengeSignFee", 20);
		Global.maxChallengeSignFee = RuntimeCache.getIntegerValue("maxChallengeSignFee", 500);
		Global.minChallengeQuestionNum = RuntimeCache.getIntegerValue("minChallengeQueNum", 20);
		Global.maxChallengeQuestionNum = RuntimeCache.getIntegerValue("maxChallengeQueNum", 500);
		Global.minChallengeUserNum = RuntimeCache.getIntegerValue("minChallengeUserNum", 2);
		Global.maxChallengeUserNum = RuntimeCache.getIntegerValue("maxChallengeUserNum", 10);
		Global.minChallengeEffMin = RuntimeCache.getIntegerValue("minChallengeEffMin", 10);
		Global.maxChallengeEffMin = RuntimeCache.getIntegerValue("maxChallengeEffMin", 60);
		// 对战
		Global.minFightQuestionNum = RuntimeCache.getIntegerValue("minFightQueNum", 20);
		Global.maxFightQuestionNum = RuntimeCache.getIntegerValue("maxFightQueNum", 500);
		
		return true;
	}
	
	/**
	 * 检查用户数据
	 * @param context
	 * @param userData
	 * @return boolean - 数据正常？true：false
	 */
	public static boolean checkUserData(Context context, JSONObject userData){
		JSONObject towerInfoJo = userData.getJSONObject("towerInfo");
		JSONObject competitionInfoJo = userData.getJSONObject("competitionInfo");
		JSONObject userInfoJo = userData.getJSONObject("userInfo");
		
		if(towerInfoJo == null || competitionInfoJo == null || userInfoJo == null){
			new ToastHelper(context, "用户初始数据异常", 2000).showInThread();
			return false;
		}
		
		// Objects are parsed and stored one at a time, so a failure on a later one leaves the
		// earlier ones already assigned in RuntimeCache.
		RuntimeCache.towerInfo = JSON.parseObject(towerInfoJo.toJSONString(), TowerInfo.class);
		if(RuntimeCache.towerInfo == null){
			new ToastHelper(context, "用户初始数据解析失败", 2000).showInThread();
			return false;
		}
		RuntimeCache.competitionInfo = JSON.parseObject(competitionInfoJo.toJSONString(), CompetitionInfo.class);
		if(RuntimeCache.competitionInfo == null){
			new ToastHelper(context, "用户初始数据解析失败", 2000).showInThread();
			return false;
		}
		RuntimeCache.userInfo = JSON.parseObject(userInfoJo.toJSONString(), UserInfo.class);
		if(RuntimeCache.userInfo == null){
			new ToastHelper(context, "用户初始数据解析失败", 2000).showInThread();
			return false;
		}
		
		// Copied as is, so a reply without contactQQ sets it to null.
		Global.contactQQ = userData.getString("contactQQ");
		
		// Only balances present in the reply go into UserBase and RuntimeCache. The database is
		// written only when at least one is present, and unlike the CommonUtils update methods no
		// UserInfoUpdateEvent is posted.
		UserBase userBase = new UserBase();
    	boolean hasDiamAmount = false;
    	boolean hasRedAmount = false;
    	Integer diamAmount = userData.getInteger("nowDiamAmount");
		if(diamAmount != null){
			userBase.setDiamAmount(diamAmount);
			RuntimeCache.setUserDiamAmount(diamAmount);
			hasDiamAmount = true;
		}
		Integer redAmount = userData.getInteger("nowRedAmount");
		if(redAmount != null){
			userBase.setRedAmount(redAmount);
			RuntimeCache.setUserRedAmount(redAmount);
			hasRedAmount = true;
		}
		
		if(hasDiamAmount || hasRedAmount){
			//存入数据库
			UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
		}
		
		return true;
	}

}
