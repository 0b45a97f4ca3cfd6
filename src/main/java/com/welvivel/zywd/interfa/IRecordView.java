package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 积分界面视图
 */
public interface IRecordView extends IDataView{
    /**
     * 列出红包交易记录
     * @param obj
     */
    void onListRecordRed(JSONObject obj);

    /**
     * 列出人民币交易记录
     * @param obj
     */
    void onListRecordRmb(JSONObject obj);

    /**
     * 列出活跃度交易记录
     * @param obj
     */
    void onListRecordActive(JSONObject obj);

    /**
     * 列出白银交易记录
     * @param obj
     */
    void onListRecordSilver(JSONObject obj);

    /**
     * 列出钻石交易记录
     * @param obj
     */
    void onListRecordDiam(JSONObject obj);

    /**
     * 列出人品交易记录
     * @param obj
     */
    void onListRecordQuality(JSONObject obj);
}
