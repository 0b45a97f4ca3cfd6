/*
 * Receives the JSON result of modifying user info; errors go to onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IUserInfoView extends IDataView {
	void onModifyUserInfo(JSONObject res);
}
