package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 活跃度提现视图
 */
public interface IActiveExtractView extends IDataView{
    /**
     * 提现
     * @param obj
     */
    void onActiveExtract(JSONObject obj);
}
