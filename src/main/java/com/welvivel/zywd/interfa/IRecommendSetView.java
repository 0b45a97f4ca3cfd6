package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 设置推荐界面
 */
public interface IRecommendSetView extends IDataView{
    /**
     * 获取推荐用户昵称
     * @param obj
     */
    void onGetRecommendUser(JSONObject obj);

    /**
     * 设置推荐id
     * @param obj
     */
    void onSetRecommendId(JSONObject obj);
}
