package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 取现视图
 */
public interface ICashoutView extends IDataView{
    /**
     * 微信红包取现
     * @param obj
     */
    void onCashout(JSONObject obj);

    /**
     * 人民币提现
     * @param obj
     */
    void onCashoutRmb(JSONObject obj);
}
