/*
 * Maps notify kinds to integer codes and back, with a single kind, code 10001.
 */
package com.welvivel.zywd.system.customenum;

/**
 * pk通知类型enum
 * */
public enum  FightNotifyType {

    NOTIFY_START(10001),//开始

    ;
    int val;
    private FightNotifyType(int val) {
        this.val = val;
    }
    public int value(){
        return val;
    }
    //根据int值返回
    public static FightNotifyType valueOf(int val){
        // Only 10001 resolves, to NOTIFY_START; any other code returns null rather than throwing.
        FightNotifyType[] arr = FightNotifyType.values();
        for(int i=0,len=arr.length;i<len;i++){
            if(arr[i].value()==val){
                return arr[i];
            }
        }
        return null;
    }

}
