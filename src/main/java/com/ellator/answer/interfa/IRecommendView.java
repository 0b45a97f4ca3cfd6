/*
 * Delivers the fens list as JSON; errors go through onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  推荐视图
 * ***/
public interface IRecommendView extends IDataView {
	void onListFens(JSONObject res);
}
