/*
 * Wraps ranking notification codes; NOTIFY_ITEM_CHANGE holds 10001, the same number
 * FightNotifyType uses, so a bare 10001 decodes to whichever enum's valueOf(int) is called, and
 * any other int gives null.
 */
package com.ellator.answer.system.customenum;

/**
 * 战力排行榜通知类型（枚举值非规范化）
 */
public enum FightRankNotifyType {

    NOTIFY_ITEM_CHANGE(10001);         //用户排名变化

    int val;   //枚举值

    FightRankNotifyType(int val){
        this.val=val;
    }

    public int value(){
        return this.val;
    }

    //返回指定枚举值的枚举类型
    public static FightRankNotifyType valueOf(int intValue) {
        FightRankNotifyType[] allValues=FightRankNotifyType.values();
        for (int i = 0; i < allValues.length; i++) {
            if(allValues[i].value()==intValue){
                return allValues[i];
            }
        }
        return null;
    }
}
