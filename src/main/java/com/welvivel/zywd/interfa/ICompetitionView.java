package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 竞赛接口
 */
public interface ICompetitionView extends IDataView {
    /**
     * 列出问题竞赛
     * @param obj
     */
    void onListQuestionCompetition(JSONObject obj);

    /**
     * 是否能参与竞赛
     * @param obj
     */
    void onCanCompetition(JSONObject obj);

    /**
     * 当前期剩余时间
     * @param obj
     */
    void onGetCompetitionLeftTime(JSONObject obj);
}
