package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 对战列表 点击回调
 */
public interface IFightClickListener {
    /**
     * 对战点击回调
     * @param fightData 对战数据
     */
    void onFightClick(JSONObject fightData);
}
