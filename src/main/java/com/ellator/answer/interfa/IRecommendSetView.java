/*
 * Receives JSON results for setting a recommend id and for fetching the recommend user.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  推荐人设置视图
 * ***/
public interface IRecommendSetView extends IDataView {
	void onSetRecommendId(JSONObject res);
	void onGetRecommendUser(JSONObject res);
}
