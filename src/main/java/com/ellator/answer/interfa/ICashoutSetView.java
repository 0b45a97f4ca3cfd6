/*
 * Delivers the red-exchange list JSON result; failures use the inherited onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ICashoutSetView extends IDataView {
	void onListRedExchange(JSONObject res);
}
