/*
 * Delivers the competition ranking list as JSON; errors use onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  答题竞技排名视图
 * ***/
public interface ICompetitionRankView extends IDataView {
	void onListCompetitionRank(JSONObject res);
}
