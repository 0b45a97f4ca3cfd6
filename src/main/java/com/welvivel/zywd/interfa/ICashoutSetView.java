package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 取现设置视图
 */
public interface ICashoutSetView extends IDataView{
    /**
     * 列出红包兑换列表
     * @param obj
     */
    void onListRedExchange(JSONObject obj);

    /**
     * 列出人民币兑换列表
     * @param obj
     */
    void onListRmbExchange(JSONObject obj);
}
