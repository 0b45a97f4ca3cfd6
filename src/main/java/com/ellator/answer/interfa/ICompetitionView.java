/*
 * Receives JSON results for competition eligibility, for its question list and for its remaining
 * time.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ICompetitionView extends IDataView {
	void onCanCompetition(JSONObject res);
	void onListQuestionCompetition(JSONObject res);
	void onGetCompetitionLeftTime(JSONObject res);
}
