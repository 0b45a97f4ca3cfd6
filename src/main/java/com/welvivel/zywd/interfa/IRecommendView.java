package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的推荐界面
 */
public interface IRecommendView extends IDataView{
    /**
     * 列出粉丝
     * @param obj
     */
    void onListFens(JSONObject obj);
}
