package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 创建挑战接口
 */
public interface IChallengeCreateView extends IDataView{
    /**
     * 列出报名费设置
     * @param obj
     */
    void onListChallengeSignFee(JSONObject obj);

    /**
     * 列出可设置的题库
     * @param obj
     */
    void onListSubjectOption(JSONObject obj);

    /**
     * 创建挑战
     * @param obj
     */
    void onCreateChallenge(JSONObject obj);
}
