/*
 * Receives the daily award JSON result, with the inherited error callback.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IDailyView extends IDataView {
	void onGetDailyAward(JSONObject res);
}
