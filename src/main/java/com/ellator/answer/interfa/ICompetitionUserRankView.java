/*
 * Receives the user's competition ranking list as JSON, plus the inherited error handling.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题竞技用户排名视图
 * ***/
public interface ICompetitionUserRankView extends IDataView {
	void onListUserCompetitionRank(JSONObject res);
}
