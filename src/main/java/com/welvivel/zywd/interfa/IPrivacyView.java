package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 隐私设置页面视图
 */
public interface IPrivacyView extends IDataView{

    /**
     * 填充隐私设置的数据
     * @param obj
     */
    void onPreData(JSONObject obj);
}
