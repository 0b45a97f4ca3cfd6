/*
 * Receives one JSON result; errors arrive through the inherited onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IActiveExtractView extends IDataView {
	void onActiveExtract(JSONObject res);
}
