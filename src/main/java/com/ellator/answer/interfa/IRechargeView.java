/*
 * Receives JSON lists of pay modes and recharges; errors come via onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IRechargeView  extends IDataView  {
	void onListPayMode(JSONObject res);
	void onListRecharge(JSONObject res);
}
