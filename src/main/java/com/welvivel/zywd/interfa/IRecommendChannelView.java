package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 推荐渠道
 */
public interface IRecommendChannelView extends IDataView{
    /**
     * 生成推荐
     * @param obj
     */
    void onCreateRecommendApk(JSONObject obj);

    /**
     * 是否有生成推荐
     * @param obj
     */
    void onHasRecommendApk(JSONObject obj);
}
