/*
 * Receives the JSON result of the WeChat Yz payment step; errors come via onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ITradeVerifyView extends IDataView {
	void onWechatPayYz(JSONObject res);
}
