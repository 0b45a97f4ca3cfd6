/*
 * Delivers the JSON list of a user's challenges; errors use onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题闯关关卡视图
 * ***/
public interface IChallengeMyView extends IDataView {
	void onListChallengeUser(JSONObject res);
}
