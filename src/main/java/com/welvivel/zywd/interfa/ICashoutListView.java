package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 取现列表视图
 */
public interface ICashoutListView extends IDataView{
    /**
     * 取现列表
     * @param obj
     */
    void onListCashout(JSONObject obj);
}
