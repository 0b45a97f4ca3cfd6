package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 挑战接口
 */
public interface IChallengeView extends IDataView {
    /**
     * 列出挑战
     * @param obj
     */
    void onListChallenge(JSONObject obj);

    /**
     * 列出问题挑战
     * @param obj
     */
    void onListQuestionChallenge(JSONObject obj);
}
