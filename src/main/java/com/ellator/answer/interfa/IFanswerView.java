/*
 * Receives JSON results for answering, finishing, the next fight question, reviving and confirming
 * a fight's end.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题连胜视图
 * ***/
public interface IFanswerView  extends IDataView {
	void onAnswer(JSONObject res);
    void onOverAnswer(JSONObject res);
    void onNextQuestionFight(JSONObject res);
    void onFightRevive(JSONObject res);
    void onConfirmFightEnd(JSONObject res);
}
