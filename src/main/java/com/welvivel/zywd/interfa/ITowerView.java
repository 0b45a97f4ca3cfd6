package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 闯关主界面视图
 */
public interface ITowerView extends IDataView {

    /**
     * 列出题目和选项
     * @param obj
     */
    void onListQuestionLiteratis(JSONObject obj);

    /**
     * 获取闯关出现时间
     * @param obj
     */
    void onGetTowerAppearTimes(JSONObject obj);

    /**
     * 获取本文化塔闯关信息
     * @param obj
     */
    void onGetTowerLiteratis(JSONObject obj);

    /**
     * 获取闯关占领信息
     * @param obj
     */
    void onGetTowerPositionAppearTime(JSONObject obj);

    /**
     * 进入塔层
     * @param obj
     */
    void onEnterTower(JSONObject obj);

}
