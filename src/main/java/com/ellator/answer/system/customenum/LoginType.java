/*
 * Maps login codes 1 to 4 and 99 to constants; because the codes jump from 4 to 99, valueOf(int)
 * matches the stored value in a linear scan instead of using ordinals, returning null on no match.
 */
package com.ellator.answer.system.customenum;

/**
 * 用户登录类型（枚举值非规范化）
 */
public enum LoginType {

    MOBILE(1),    //手机号登录
    WX(2),    //微信登录
    QQ(3),    //QQ登录
    WB(4),    //微博登录
    OTHER(99);  //待定
    int val;   //枚举值

    LoginType(int val){
        this.val=val;
    }

    public int value(){
        return this.val;
    }

    //返回指定枚举值的枚举类型
    public static LoginType valueOf(int intValue) {
        LoginType[] allValues=LoginType.values();
        for (int i = 0; i < allValues.length; i++) {
            if(allValues[i].value()==intValue){
                return allValues[i];
            }
        }
        return null;
    }
}
