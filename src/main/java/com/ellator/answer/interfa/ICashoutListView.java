/*
 * Single callback taking a cashout list JSON result, besides the inherited error handling.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ICashoutListView extends IDataView {
	void onListCashout(JSONObject res);
}
