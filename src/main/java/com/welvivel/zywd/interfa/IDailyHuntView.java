package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 一键狩猎
 */
public interface IDailyHuntView extends IDataView {

    /**
     * 一键狩猎
     * @param obj
     */
    void onDailyHunt(JSONObject obj);
}
