/*
 * Receives JSON results for a fast hunt, for its experience mode and for the silver key count.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  快速猎题视图
 * ***/
public interface IFastHuntView extends IDataView {
	void onFastHunt(JSONObject res);
    void onFastHuntExperience(JSONObject res);
    void onGetSilverKeyNum(JSONObject res);
}
