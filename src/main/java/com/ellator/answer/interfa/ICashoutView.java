/*
 * Receives the JSON response to a cashout; errors come via onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ICashoutView extends IDataView {
	void onCashout(JSONObject res);
}
