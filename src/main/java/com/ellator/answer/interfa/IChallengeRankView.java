/*
 * Receives the challenge ranking list as JSON, with the inherited error callback.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题闯关排名视图
 * ***/
public interface IChallengeRankView extends IDataView {
	void onListChallengeRank(JSONObject res);
}
