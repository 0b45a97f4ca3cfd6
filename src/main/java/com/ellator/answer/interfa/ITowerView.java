/*
 * Receives JSON results for the literatis question list, the tower data and entering a tower.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

public interface ITowerView  extends IDataView {
	void onListQuestionLiteratis(JSONObject res);
	void onGetTowerTowerLiteratis(JSONObject res);
	void onEnterTower(JSONObject res);
}
