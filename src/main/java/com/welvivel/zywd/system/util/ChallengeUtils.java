/*
 * Records which challenge ids were taken today. The record is a JSON object stored through
 * SharedPrefersUtils under CHALLENGE_DATA, with today's yyyyMMdd date as the key. isChallenged
 * reads the same date key, so a record only counts on the day it was saved.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.time.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ChallengeUtils {

	public static final String CHALLENGE_DATA="challengeData";
	public static void saveChallenged(Context ctx,int id){
		// Any failure, such as malformed stored JSON, is swallowed and nothing is saved.
		try{
			Date date = new Date();
			String dateStr = TimeUtils.formatTime(date, "yyyyMMdd");
			JSONObject jObj = null;
			String json = SharedPrefersUtils.readDataString(ctx, CHALLENGE_DATA, dateStr);
			// The first save of a day removes entries dated 2 to 9 days back; yesterday's entry is
			// kept.
			if (StringUtils.isEmpty(json)){
				//清空前八天
				for (int i=2; i<10; i++){
					SharedPrefersUtils.removeDataItem(ctx, CHALLENGE_DATA,
							TimeUtils.formatTime(TimeUtils.getOffDate(date, Calendar.DAY_OF_YEAR, -i), "yyyyMMdd"));
				}
				
				jObj = new JSONObject();
			}
			else
				jObj = JSONObject.parseObject(json);
			// The id is stored as a string key with value 1; isChallenged only checks that the key
			// is present.
			jObj.put(""+id, 1);
			SharedPrefersUtils.writeDataString(ctx, CHALLENGE_DATA, dateStr, jObj.toString());
		}catch(Exception e){}
	}
	
	public static boolean isChallenged(Context ctx,int id){
		// A parse failure counts as not challenged and returns false.
		try{
			String dateStr = TimeUtils.formatTime(new Date(), "yyyyMMdd");
			String json = SharedPrefersUtils.readDataString(ctx, CHALLENGE_DATA, dateStr);
			if (StringUtils.isEmpty(json))
				return false;

			JSONObject jObj = JSONObject.parseObject(json);
			if (jObj.getInteger(""+id) == null)
				return false;
			else
				return true;
		}catch(Exception e){
		}
		return false;
	}
}
