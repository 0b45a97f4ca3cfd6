package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 快速狩猎接口
 */
public interface IFastHuntView extends IDataView {

    /**
     * 快速狩猎体验
     * @param obj
     */
    void onFastHuntExperience(JSONObject obj);

    /**
     * 快速狩猎
     * @param obj
     */
    void onFastHunt(JSONObject obj);

    /**
     * 获取白银钥匙数
     * @param obj
     */
    void onGetSilverKeyNum(JSONObject obj);

}
