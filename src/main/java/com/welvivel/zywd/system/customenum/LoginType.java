/*
 * Maps login methods to integer codes and back.
 */
package com.welvivel.zywd.system.customenum;

/**
 * 登录类型
 * */
public enum LoginType {

    MOBILE(1),  //手机号登录
    WX(2),      //微信第三方登录
    QQ(3),      //QQ第三方登录
    WB(4),      //微博第三方登录
    OTHER(99),  //其他

	;

    int val;
    private LoginType(int val) {
        this.val = val;
    }

    public int value(){
        return val;
    }

    //根据int值返回
    public static LoginType valueOf(int val){
        // Only exact codes match. valueOf(99) gives OTHER, but an unknown code such as 5 returns
        // null, not OTHER.
        LoginType[] arr = LoginType.values();
        for(int i=0,len=arr.length;i<len;i++){
            if(arr[i].value()==val){
                return arr[i];
            }
        }
        return null;
    }
}
