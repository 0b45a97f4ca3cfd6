/*
 * Supplies the create statement for user_base, which DatabaseHelper.onCreate runs. The column
 * names use the lower snake case that field2Column produces from camelCase field names.
 */
package com.welvivel.zywd.system.dao;

public class TableCreate {

    /**
     * "if not exists" keeps a repeated run harmless. In SQLite, an integer primary key also acts
     * as the row id.
     */
    public static String getUserBaseTableSql() {
        String userBaseTable = "create table if not exists user_base " +
                "(uid integer primary key, " +              //用户id
                "token varchar(64)"
                + ", login_type integer"
                + ", nick varchar(20)"
                + ", signature varchar(50)"
                + ", avatar varchar(200)"
                + ", avatar_file varchar(128)"
                + ", avatar_owner varchar(128)"
                + ", sex integer"
                + ", diam_amount integer"                  //帐户钻石数
                + ", diam_sum integer"                     //累计获得钻石数
                + ", ticket_num integer"                     //可兑换奖券数
                + ", red_amount integer"                   //帐户红包
                + ", red_sum integer"                      //累计红包
                + ", rec_id varchar(12)"
                + ", active integer)"                  //登录状态 0 表示未登录， 1 表示已登录
                ;
        return userBaseTable;
    }



}
