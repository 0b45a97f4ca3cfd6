/*
 * Receives record lists as JSON, with one callback each for diam, silver and red records.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  记录视图
 * ***/
public interface IRecordView extends IDataView {
	void onListRecordDiam(JSONObject res);
    void onListRecordSilver(JSONObject res);
    void onListRecordRed(JSONObject res);
}
