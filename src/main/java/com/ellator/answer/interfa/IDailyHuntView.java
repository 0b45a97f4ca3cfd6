/*
 * Delivers the JSON result of a daily hunt request; errors arrive through onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  每日猎题视图
 * ***/
public interface IDailyHuntView extends IDataView {
	void onDailyHunt(JSONObject res);
}
