/*
 * Receives JSON payment results, one for the WeChat Yd step and two for the Alipay Yd and Yz
 * steps.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ITradeOrderView extends IDataView {
	void onWechatPayYd(JSONObject res);
	void onAlipayYd(JSONObject res);
	void onAlipayYz(JSONObject res);
}
