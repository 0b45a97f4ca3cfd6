package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 主页视图
 */
public interface IHomeView extends IDataView{
    /**
     * 检测更新
     * @param obj
     */
    void onCheckUpdate(JSONObject obj);

    /**
     * 上报用户设备id
     * @param obj
     */
    void onUpdateUserDeviceId(JSONObject obj);

    /**
     * 列出敏感词
     * @param obj
     */
    void onListSensitive(JSONObject obj);

    /**
     * 上报app注册
     * @param obj
     */
    void onReportAppReg(JSONObject obj);

    /**
     * 上报app经验
     * @param obj
     */
    void onReportAppExp(JSONObject obj);

    /**
     * 检测更新公告
     * @param obj
     */
    void onCheckNotice(JSONObject obj);

    /**
     * 检测用户应用
     * @param obj
     */
    void onCheckUserApp(JSONObject obj);

    /**
     * 推荐任务领取RMB
     * @param obj
     */
    void onRecommendMissionAwardRmb(JSONObject obj);

    /**
     * 确认推荐任务RMB
     * @param obj
     */
    void onRecommendMissionRmb(JSONObject obj);
    /**
     * 更新用户在线状态
     * @param obj
     */
    void onUpdateUserOnline(JSONObject obj);
    /**
     * 获取用户的文化藏品
     */
    void onGetUserLiteratisItem(JSONObject obj);
    /**
     * 领取文化藏品
     */
    void onGetLiteratisItemAward(JSONObject obj);
}
