/*
 * Delivers the fight list JSON result; errors go through onDataError.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  试炼大厅视图
 * ***/
public interface IFightHallView   extends IDataView {
	void onListFight(JSONObject res);
}
