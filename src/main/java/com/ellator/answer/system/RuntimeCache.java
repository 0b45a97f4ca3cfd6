/*
 * Keeps the app's runtime state in static fields that every caller shares. That state is an
 * expiring key-value cache, the current user's profile, the tower, competition and user records,
 * three JSON lookup tables, and the JSON of the current question and fight user list. Other code
 * fills these by assigning the public fields or calling updateUserBase. Most getters then read
 * them and fall back to 0, an empty string or a given default while a record or field is null.
 * Setters change a loaded record in place and do nothing until it exists, and stale cache entries
 * are dropped only when a read finds them.
 */
package com.ellator.answer.system;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.model.doo.CompetitionInfo;
import com.ellator.answer.model.doo.TowerInfo;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.model.doo.UserInfo;
import com.ellator.answer.system.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 程序运行时数据缓存
 *
 */
public class RuntimeCache {

	/**
	 * 数据缓存
	 */
	private static Map<String,RuntimeData> dataCacheMap=new ConcurrentHashMap<String,RuntimeData>();
	
	/**
	 * Returns the stored absolute expiry in epoch milliseconds, or 0 when the key is absent;
	 * unlike getDataCacheNotExpire it neither checks nor evicts, so a time already in the past can
	 * come back.
	 */
	public static long getDataExpireTime(String key){
		RuntimeData runtimeData=dataCacheMap.get(key);
		if(runtimeData==null){
			return 0l;
		}
		return runtimeData.getExpireTime();
	}
	
	
	/**
	 * 获取未过期的时间缓存
	 * @param key
	 * @return
	 */
	public static <T> T getDataCacheNotExpire(String key){
		// An entry stays readable while the current time is at or before its expiry, and the first
		// read after that removes it and returns null, so a missing key and an expired one look
		// the same. For example, an entry put with now + 60000 is returned for one minute. The
		// result is an unchecked cast, so asking for the wrong type fails with ClassCastException
		// at the call site.
		RuntimeData runtimeData=dataCacheMap.get(key);
		if(runtimeData==null){
			return null;
		}
		//已过期则清除数据
		if(runtimeData.isExpire()){
			dataCacheMap.remove(key);
			return null;
		}
		return runtimeData.getData();
	}
	
	/**
	 * 推送数据缓存
	 * @param key
	 * @param runtimeData
	 */
	public static void putDataCache(String key,RuntimeData runtimeData){
		// Replaces any entry under the key; the expiry inside runtimeData must be absolute epoch
		// milliseconds, not a duration. ConcurrentHashMap throws NullPointerException for a null
		// key or value.
		dataCacheMap.put(key, runtimeData);
	}
	
	/**
	 * 删除数据缓存
	 * @param key
	 */
	public static void removeDataCache(String key){
		dataCacheMap.remove(key);
	}
	
	/**
	 * Gives 0 both when no tower record is loaded and when its count is null; the tower,
	 * competition and user-record getters below follow the same pattern with 0 or an empty string.
	 */
	public static Integer getTowerInfoEnterTimes(){
		if(towerInfo!=null && towerInfo.getEnterTimes()!=null){
			return towerInfo.getEnterTimes();
		}else{
			return 0;
		}
	}
	
	public static Integer getTowerInfoNextDiamNum(){
		if(towerInfo!=null && towerInfo.getNextDiamNum()!=null){
			return towerInfo.getNextDiamNum();
		}else{
			return 0;
		}
	}
	
	/**
	 * Has no effect while towerInfo is null, so a value set before the record is loaded is lost;
	 * the other record setters here behave the same way.
	 */
	public static void setTowerInfoEnterTimes(int n){
		if(towerInfo!=null){
			towerInfo.setEnterTimes(n);
		}
	}
	
	public static void setTowerInfoNextDiamNum(int n){
		if(towerInfo!=null){
			towerInfo.setNextDiamNum(n);
		}
	}
	

	public static Integer getCompetitionInfoFirstCompetition(){
		if(competitionInfo!=null && competitionInfo.getFirstCompetition()!=null){
			return competitionInfo.getFirstCompetition();
		}else{
			return 0;
		}
	}
	
	public static void setCompetitionInfoFirstCompetition(int n){
		if(competitionInfo!=null){
			competitionInfo.setFirstCompetition(n);
		}
	}
	
	public static String getUserInfoOwnerNick(){
		if(userInfo!=null && userInfo.getOwnerNick()!=null){
			return userInfo.getOwnerNick();
		}else{
			return "";
		}
	}
	
	public static void setUserInfoOwnerNick( String s){
		if(userInfo!=null){
			userInfo.setOwnerNick(s);
		}
	}
	
	public static String getUserInfoOwnerAvatar(){
		if(userInfo!=null && userInfo.getOwnerAvatar()!=null){
			return userInfo.getOwnerAvatar();
		}else{
			return "";
		}
	}
	
	public static void setUserInfoOwnerAvatar( String s){
		if(userInfo!=null){
			userInfo.setOwnerAvatar(s);
		}
	}
	

	/**
	 * Falls back to defaultIfNull when valueInfoJo is not loaded or lacks the key; getTextInfo and
	 * getUrl do the same with an empty string for their tables.
	 */
	public static Integer getIntegerValue(String key, Integer defaultIfNull) {
		if(RuntimeCache.valueInfoJo!=null && RuntimeCache.valueInfoJo.getInteger(key)!=null){
			return RuntimeCache.valueInfoJo.getInteger(key);
		}else{
			return defaultIfNull;
		}
	}
	

	public static String getTextInfo(String key) {
		if(RuntimeCache.textInfoJo!=null && RuntimeCache.textInfoJo.getString(key)!=null){
			return RuntimeCache.textInfoJo.getString(key);
		}else{
			return "";
		}
	}
	
	public static String getUrl(String key){
		if(RuntimeCache.urlInfoJo!=null && RuntimeCache.urlInfoJo.getString(key)!=null){
			return RuntimeCache.urlInfoJo.getString(key);
		}else{
			return "";
		}
	}
	
	/**
	 * 获取app外部存储根目录
	 * @return
	 */
	public static String getAppExternalRoot(){

		// Only forms the path of an answer_file directory at the root of external storage; it does
		// not create or check the directory.
		return Environment.getExternalStorageDirectory() + File.separator + "answer_file";
	}
	

	/**
	 * Unlike the lookups above, the question getters dereference nowQuestionDataJo directly, so it
	 * must be assigned before any of them is called; a missing key here yields 0.
	 */
	public static Integer getQuestionDataInt(String key) {
		if(RuntimeCache.nowQuestionDataJo.getInteger(key)==null){
			return 0;
		}else{
			return RuntimeCache.nowQuestionDataJo.getInteger(key);
		}
	}
	
	
	public static Long getQuestionLong(String key) {
		JSONObject questionObject =RuntimeCache.nowQuestionDataJo.getJSONObject("question");
		if(questionObject!=null && questionObject.getLong(key)!=null){
			return questionObject.getLong(key);
		}else{
			return 0l;
		}
	}
	
	
	public static String getQuestionString(String key) {
		JSONObject questionObject =RuntimeCache.nowQuestionDataJo.getJSONObject("question");
		if(questionObject!=null && questionObject.getString(key)!=null){
			return questionObject.getString(key);
		}else{
			return "";
		}
	}

	/**
	 * 获取当前题目选项列表
	 * @return
	 */
	public static List<String> getQuestionItems(){
		// Returns a new list on each call, empty when there is no "question" object or no "its"
		// array; each element is cast to String, so a non-string element throws
		// ClassCastException.
		JSONObject questionObject =RuntimeCache.nowQuestionDataJo.getJSONObject("question");
		if (questionObject != null && questionObject.getJSONArray("its") != null) {
			JSONArray itemsJsonArray=questionObject.getJSONArray("its");
			List<String> items=new ArrayList<>();
			for(int i=0;i<itemsJsonArray.size();i++){
					items.add((String) itemsJsonArray.get(i));
			}
		return items;
		} else {
			return new ArrayList<>();
		}
	}


	public static int todayPoolNum=100000;

	public static TowerInfo towerInfo=null;
	
	public static CompetitionInfo competitionInfo=null;
	
	public static UserInfo userInfo=null;
	
	public static JSONObject valueInfoJo=null;
	public static JSONObject textInfoJo=null;
    public static JSONObject urlInfoJo=null;
    
    public static int recScoreNum=0;
    
    public static int diamExTot=0;
	
	public static JSONArray nowFightUserListJa;
	public static JSONObject nowFightUserListJo;
	
	public static JSONObject nowQuestionDataJo;
	
	public static UserBase userBase=null;
	
	/**
	 * The raw result is logged first; if parsing throws, the error is logged and the earlier
	 * userBase stays in place.
	 */
	public static void updateUserBase(String result){
		try{
			LogUtils.info("result:" + result);
			userBase = JSON.parseObject(result, UserBase.class);
		}catch(Exception ex){
			LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
		}
	}
	
	public static String getAvatarFile(){
		if(userBase!=null && userBase.getAvatarFile()!=null){
			return userBase.getAvatarFile();
		}else{
			return "";
		}
	}
	
	public static String getUserAvatar(){
		if(userBase!=null && userBase.getAvatar()!=null){
			return userBase.getAvatar();
		}else{
			return "";
		}
	}
	
	public static String getOwnerAvatar(){
		if(userBase!=null && userBase.getAvatarOwner()!=null){
			return userBase.getAvatarOwner();
		}else{
			return "";
		}
	}
	
	public static int getUserUid(){
		if(userBase!=null){
			return userBase.getUid();
		}else{
			return 0;
		}
	}
	
	public static String getUserNick(){
		if(userBase!=null && userBase.getNick()!=null){
			return userBase.getNick();
		}else{
			return "";
		}
	}
	
	public static String getUserSignature(){
		if(userBase!=null && userBase.getSignature()!=null){
			return userBase.getSignature();
		}else{
			return "";
		}
	}
	
	
	public static int getUserRedAmount(){
		if(userBase!=null && userBase.getRedAmount()!=null){
			return userBase.getRedAmount();
		}else{
			return 0;
		}
	}
	
	public static int getUserDiamAmount(){
		if(userBase!=null && userBase.getDiamAmount()!=null){
			return userBase.getDiamAmount();
		}else{
			return 0;
		}
	}
	
	public static int getUserTicketNum(){
		if(userBase!=null && userBase.getTicketNum()!=null){
			return userBase.getTicketNum();
		}else{
			return 0;
		}
	}
	
	public static String getUserRecId(){
		if(userBase!=null && userBase.getRecId()!=null){
			return userBase.getRecId();
		}else{
			return "";
		}
	}
	
	public static int getUserSex(){
		
		if(userBase!=null && userBase.getSex()!=null){
			return userBase.getSex();
		}else{
			// A missing record or sex value reads as 1, unlike the other numeric getters here,
			// which fall back to 0.
			return 1;
		}
	}
	
	public static String getUserToken(){
		if(userBase!=null && userBase.getToken()!=null){
			return userBase.getToken();
		}else{
			return "";
		}
	}

	
	/**
	 * True only for a nonempty recommendation id that does not begin with "t"; for example "t42"
	 * gives false and "42" gives true.
	 */
	public static boolean userHasRecommend(){
		return StringUtils.notEmpty(getUserRecId()) && !getUserRecId().startsWith("t");
	}
	
	
	public static boolean isSameUserNick(String nick){
		// Returns false when no nickname is loaded, even if nick is also null; isSameUserSex and
		// isSameUserSignature follow the same rule.
		if(userBase!=null && userBase.getNick()!=null){
			return userBase.getNick().equals(nick);
		}else{
			return false;
		}
	}
	
	public static boolean isSameUserSex(int sex){
		if(userBase!=null && userBase.getSex()!=null){
			return userBase.getSex()==sex;
		}else{
			return false;
		}
	}
	
	public static boolean isSameUserSignature(String signature){
		if(userBase!=null && userBase.getSignature()!=null){
			return userBase.getSignature().equals(signature);
		}else{
			return false;
		}
	}
	
	/**
	 * Stores the string as the owner avatar when a user is loaded and returns an empty string in
	 * every case.
	 */
	public static String setOwnerAvatar(String base64Str){
		if(userBase!=null){
			userBase.setAvatarOwner(base64Str);
		}
		return "";
	}
	
	public static void setUserRedAmount(int redAmount){
		if(userBase!=null){
			userBase.setRedAmount(redAmount);
		}
	}
	
	public static void setUserDiamAmount(int diamAmount){
		if(userBase!=null){
			userBase.setDiamAmount(diamAmount);
		}
	}
	
	public static void setUserRecId(String recId){
		if(userBase!=null){
			userBase.setRecId(recId);
		}
	}
	
	public static void setUserTicketNum(int ticketNum){
		if(userBase!=null){
			userBase.setTicketNum(ticketNum);
		}
	}
	
	public static void setUserAvatar(String avatar){
		// Only a value that passes StringUtils.notEmpty is stored, and setUserAvatarFile applies
		// the same check, whereas setUserNick and setUserSignature store whatever they are given.
		if(userBase!=null && StringUtils.notEmpty(avatar)){
			userBase.setAvatar(avatar);
		}
	}
	
	public static void setUserAvatarFile(String avatarFile){
		if(userBase!=null && StringUtils.notEmpty(avatarFile)){
			userBase.setAvatarFile(avatarFile);
		}
	}
	

	public static void setUserNick(String nick){
		if(userBase!=null){
			userBase.setNick(nick);
		}
	}
	
	public static void setUserSignature(String signature){
		if(userBase!=null){
			userBase.setSignature(signature);
		}
	}
	

	public static void setUserSex(int sex){
		if(userBase!=null){
			userBase.setSex(sex);
		}
	}
	
	public static void setUserActive(int active){
		if(userBase!=null){
			userBase.setActive(active);
		}
	}
}
