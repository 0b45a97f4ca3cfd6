package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 对战页面视图
 */
public interface IFightView extends IDataView{
    /**
     * 列出战时聊天
     * @param obj
     */
    void onListFightChat(JSONObject obj);

    /**
     * 列出对战题目
     * @param obj
     */
    void onListQuestionFight(JSONObject obj);

    /**
     * 进入对战
     * @param obj
     */
    void onEnterFight(JSONObject obj);

    /**
     * 离开对战
     * @param obj
     */
    void onLeaveFight(JSONObject obj);

    /**
     * 保存战时聊天
     * @param obj
     */
    void onSaveFightChat(JSONObject obj);

    /**
     * 获取对战信息
     * @param obj
     */
    void onGetFightInfo(JSONObject obj);

    /**
     * 同步对战信息
     * @param obj
     */
    void onSyncFightInfo(JSONObject obj);

    /**
     * 确认开始
     * @param obj
     */
    void onConfirmFightStart(JSONObject obj);

    /**
     * 战斗开始
     * @param obj
     */
    void onStartFight(JSONObject obj);
}
