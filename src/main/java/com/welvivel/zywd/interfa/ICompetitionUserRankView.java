package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 竞赛排行接口
 */
public interface ICompetitionUserRankView extends IDataView {
    /**
     * 用户竞赛排行榜
     * @param obj
     */
    void onListUserCompetitionRank(JSONObject obj);
}
