/*
 * Gets the update-check JSON; onUserActiveStat is notified without any payload.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IHomeView extends IDataView {
	void onCheckUpdate(JSONObject res);
	void onUserActiveStat();
}
