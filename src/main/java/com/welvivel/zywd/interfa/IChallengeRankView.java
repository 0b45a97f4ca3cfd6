package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 挑战排行接口
 */
public interface IChallengeRankView extends IDataView {
    /**
     * 挑战排行
     * @param obj
     */
    void onListChallengeRank(JSONObject obj);
}
