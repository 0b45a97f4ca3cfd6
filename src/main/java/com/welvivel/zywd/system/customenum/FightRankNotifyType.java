/*
 * Maps rank-change notify kinds to integer codes and back. Its only code, 10001, is also used by
 * FightNotifyType, so a code has meaning only within the enum it is looked up in.
 */
package com.welvivel.zywd.system.customenum;

/**
 * 竞赛排名变更通知类型
 * */
public enum  FightRankNotifyType {

    NOTIFY_ITEM_CHANGE(10001); //排名item变更通知

    int val;

    private FightRankNotifyType(int val) {
        this.val = val;
    }

    public int value(){
        return val;
    }

    //根据int值返回
    public static FightRankNotifyType valueOf(int val){
        // Codes other than 10001 return null.
        FightRankNotifyType[] arr = FightRankNotifyType.values();
        for(int i=0,len=arr.length;i<len;i++){
            if(arr[i].value()==val){
                return arr[i];
            }
        }
        return null;
    }
}
