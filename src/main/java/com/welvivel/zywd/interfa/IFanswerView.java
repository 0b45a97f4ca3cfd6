package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 对战答题页面视图
 */
public interface IFanswerView extends IDataView{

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
     * 进入下一题
     * @param obj
     */
    void onNextQuestionFight(JSONObject obj);


    /**
     * 确认结束
     * @param obj
     */
    void onConfirmFightEnd(JSONObject obj);

    /**
     * 对战复活
     * @param obj
     */
    void onFightRevive(JSONObject obj);
}
