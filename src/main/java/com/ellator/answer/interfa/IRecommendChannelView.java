/*
 * Receives JSON results for whether a recommend APK exists and for creating one.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  推荐渠道视图
 * ***/
public interface IRecommendChannelView extends IDataView {
	void onHasRecommendApk(JSONObject res);
	void onCreateRecommendApk(JSONObject res);
}
