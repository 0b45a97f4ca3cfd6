package com.welvivel.zywd.interfa;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户信息视图
 */
public interface IUserInfoView extends IDataView{
    /**
     * 修改用户信息
     * @param userInfo
     */
    void onModifyUserInfo(JSONObject userInfo);
}
