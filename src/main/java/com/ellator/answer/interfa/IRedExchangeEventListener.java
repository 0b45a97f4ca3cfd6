/*
 * Passes the clicked red-exchange item's JSON; it has no error callback.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IRedExchangeEventListener {
	void onRedExchangeClick(JSONObject redChange);
}
