/*
 * Receives JSON results for subject options and for modifying a fight.
 */
package com.ellator.answer.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc  试炼构建修改视图
 * ***/
public interface IFightModifyView extends IDataView {
	void onListSubjectOption(JSONObject res);
	void onModifyFight(JSONObject res);
}
