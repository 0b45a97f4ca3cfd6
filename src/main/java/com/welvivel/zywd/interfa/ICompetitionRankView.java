package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 竞赛综合排行接口
 */
public interface ICompetitionRankView extends IDataView{
    /**
     * 竞赛排行列表
     * @param obj
     */
    void onListCompetitionRank(JSONObject obj);
}
