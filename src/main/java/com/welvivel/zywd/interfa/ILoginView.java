package com.welvivel.zywd.interfa;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录接口
 */
public interface ILoginView extends IDataView {
    /**
     * 获取用户名
     * @return 输入的用户名
     */
    String getUserName();

    /**
     * 获取手机验证码
     * @return  输入的手机验证码
     */
    String getCode();

    /**
     * 获取activity上下文
     * @return activity
     */
    Context getContext();

    /**
     * 初始化数据，只应用在数据初始化阶段
     * @param obj
     */
    void onInitData(JSONObject obj);

    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 获取验证码回复
     */
    void onCodeSendResponse();

    /**
     * 用户信息相应
     * @param obj
     */
    void onUserData(JSONObject obj);

    /**
     * 获取广告配置
     * @param obj
     */
    void onGetAdSet(JSONObject obj);

    /**
     * 获取游戏数据版本
     * @param obj
     */
    void onGetDataVersion(JSONObject obj);
}
