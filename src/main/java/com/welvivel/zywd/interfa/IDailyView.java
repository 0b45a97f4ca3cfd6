package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 列出日常奖励
 */
public interface IDailyView extends IDataView{
    /**
     * 列出日常任务
     * @param obj
     */
    void onGetDailyAward(JSONObject obj);
}
