/*
 * Receives JSON results for an answer, for the next question and for the finish.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IAnswerView extends IDataView {
	void onAnswer(JSONObject res);
	void onNextQuestion(JSONObject res);
	void onOverAnswer(JSONObject res);
}
