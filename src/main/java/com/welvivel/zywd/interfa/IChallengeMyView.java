package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的挑战接口
 */
public interface IChallengeMyView extends IDataView{
    /**
     * 列出我的挑战
     * @param obj
     */
    void onListChallengeUser(JSONObject obj);
}
