package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 答题页面视图
 */
public interface IAnswerView extends IDataView{
    /**
     * 回答
     * @param obj
     */
    void onAnswer(JSONObject obj);

    /**
     * 超过答题
     * @param obj
     */
    void onOverAnswer(JSONObject obj);

    /**
     * 下一题
     * @param obj
     */
    void onNextQuestion(JSONObject obj);
}
