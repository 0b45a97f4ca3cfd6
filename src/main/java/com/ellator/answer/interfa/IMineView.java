/*
 * Receives the onCreateRecId JSON result; errors go through onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface IMineView extends IDataView {
	void onCreateRecId(JSONObject res);
}
