/*
 * Receives JSON lists of challenges and of challenge questions; errors come via onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IChallengeView extends IDataView {
	void onListChallenge(JSONObject res);
	void onListQuestionChallenge(JSONObject res);
}
