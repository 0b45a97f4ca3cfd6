package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的界面视图
 */
public interface IMineView extends IDataView{

    /**
     * 创建推荐id
     * @param obj
     */
    void onCreateRecId(JSONObject obj);
}
