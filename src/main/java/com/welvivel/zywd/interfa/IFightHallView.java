package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 对战大厅视图
 */
public interface IFightHallView extends IDataView{
    /**
     * 列出对战
     * @param obj
     */
    void onListFight(JSONObject obj);
}
