/*
 * Nine JSON result callbacks covering fight info, questions, loading and saving chat, entering,
 * leaving, starting, syncing and start confirmation; errors arrive via onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  试炼视图
 * ***/
public interface IFightView  extends IDataView {
	void onGetFightInfo(JSONObject res);
	void onListQuestionFight(JSONObject res);
	void onListFightChat(JSONObject res);
	void onSaveFightChat(JSONObject res);
	void onEnterFight(JSONObject res);
	void onLeaveFight(JSONObject res);
	void onStartFight(JSONObject res);
	void onSyncFightInfo(JSONObject res);
	void onConfirmFightStart(JSONObject res);
}
