/*
 * Receives JSON results for creating a challenge and for listing subject options and sign fees.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题闯关构造视图
 * ***/
public interface IChallengeCreateView extends IDataView {
	void onCreateChallenge(JSONObject res);
	void onListSubjectOption(JSONObject res);
	void onListChallengeSignFee(JSONObject res);
}
